package app.casting

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import tv.remote.santacontrol.santatvremote.alltvremote.R

private class BluetoothInputHandler {

    /**
     * Shows a short toast. Both the context and the message string come from contextOwner().
     */
    private val showEnabledToast: suspend CoroutineScope.() -> Unit = {
        Toast.makeText(contextOwner().context(), contextOwner().context().getString(R.string.enabled_bluetooth_input), Toast.LENGTH_SHORT).show()
    }
}
