/*
 * Experiment refresh settings: refresh is off by default, refreshTime defaults to 15, and
 * adConfigMetaData is typed as Any.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import androidx.annotation.Keep

@Keep
data class ExperimentConfig(
    val toRefresh: Boolean = false,
    val adConfigMetaData: Any = Any(),
    val refreshTime: Int = 15
)
