package viewutil

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view and gives its space up (GONE). */
fun View.hide() {
    visibility = View.GONE
}
