// Stands in for the phone's Wi-Fi network, which Robolectric lacks (its ConnectivityManager reports
// a mobile network): join() makes the active network a connected Wi-Fi one, as on a phone on the
// TV's Wi-Fi, and says so on the output.
package host

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

object WifiNetwork {
    fun join() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        println("[host Wi-Fi] phone joined the Wi-Fi network")
    }
}
