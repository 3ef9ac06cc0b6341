/*
 * Shows a mostly empty layout and pads its root view by the system bar insets, so the content
 * stays clear of the status and navigation bars.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import tv.remote.santacontrol.santatvremote.alltvremote.R

class EmptyAppOpenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_open_activity)
        // The !! throws if the layout lacks cl_main_list; the listener runs again whenever the
        // insets change.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.cl_main_list)!!) { v, insets ->
            applyInsetsPadding(v, insets)
        }



    }

    private fun applyInsetsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        // Returning the insets unconsumed lets child views still receive them.
        return insets
    }
}
