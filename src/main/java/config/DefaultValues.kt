package config

/**
 * The ad unit ids the remote-config metadata falls back to when Remote Config gives none: the
 * ads SDK's public sample units, one per format.
 */
object DefaultValues {

    fun intDefault() = "ca-app-pub-3940256099942544/1033173712"

    fun bannerDefault() = "ca-app-pub-3940256099942544/9214589741"

    fun nativeDefault() = "ca-app-pub-3940256099942544/2247696110"

    fun adOpenDefault() = "ca-app-pub-3940256099942544/9257395921"

    fun defaultString() = ""
}
