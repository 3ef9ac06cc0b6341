/*
 * Holds three mutable string fields, all defaulting to empty, which gives it a no-argument
 * constructor.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.firebasedatabse.models

import androidx.annotation.Keep

@Keep
data class Power(
    var fragment: String = "",
    var frequency: String = "",
    var main_frame: String = ""
)
