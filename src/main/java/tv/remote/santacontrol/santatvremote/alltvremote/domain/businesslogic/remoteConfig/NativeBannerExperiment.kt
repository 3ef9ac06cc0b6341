/*
 * Describes a native-or-banner experiment: whether it runs, which AdType it uses, and its
 * ExperimentConfig.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import androidx.annotation.Keep
import ads.AdType

/**
 * experimentConfig is a var, so it can be replaced after creation.
 */
@Keep
data class NativeBannerExperiment(
    val runExperiment: Boolean = false,
    val adType: AdType = AdType.NATIVE,
    var experimentConfig: ExperimentConfig = ExperimentConfig()
)
