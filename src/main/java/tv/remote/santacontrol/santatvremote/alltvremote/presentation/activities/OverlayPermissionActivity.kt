/*
 * Shows a single-button card screen whose button closes the activity; it keeps no state beyond its
 * view binding and sets no result.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.ButtonCardBinding

class OverlayPermissionActivity : AppCompatActivity() {
    private var binding: ButtonCardBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonCardBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.let {
            it.buttonAction?.setOnClickListener { view: View ->
                onCloseClicked(this, view)
            }
        }
    }

    /**
     * Ignores the clicked view and finishes the given activity, returning to the previous screen
     * in the back stack.
     */
    private fun onCloseClicked(activity: OverlayPermissionActivity, view: View) {
        activity.finish()
    }
}
