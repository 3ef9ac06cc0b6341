package banner

/** How a banner ad sits in its container: adaptive, or collapsible from the top or the bottom. */
enum class BannerType { ADAPTIVE_BANNER, COLLAPSIBLE_TOP, COLLAPSIBLE_BOTTOM }
