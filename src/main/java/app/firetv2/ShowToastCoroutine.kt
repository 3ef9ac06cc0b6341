/*
 * Shows a short connect-over-Wi-Fi toast without switching threads, so it must be called on the
 * main thread.
 */
package app.firetv2

import android.content.Context
import android.widget.Toast
import tv.remote.santacontrol.santatvremote.alltvremote.R

suspend fun showToast(context: Context) {
    Toast.makeText(
        context, context.getString(R.string.str_connect_tv_over_wifi), Toast.LENGTH_SHORT
    ).show()
}
