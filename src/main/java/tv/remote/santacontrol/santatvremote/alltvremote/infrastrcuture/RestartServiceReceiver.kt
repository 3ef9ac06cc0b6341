/*
 * On any broadcast it receives, starts CalneDexService; a null context skips the start, and any
 * exception thrown by startService is caught and printed.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.infrastrcuture

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import tv.remote.santacontrol.santatvremote.alltvremote.data.services.CalneDexService

class RestartServiceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
       try {
           context?.startService(Intent(context, CalneDexService::class.java))
       }catch (e : Exception){
           e.printStackTrace()
       }
    }
}
