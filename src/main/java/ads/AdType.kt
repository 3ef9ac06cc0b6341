package ads

/** The ad format a native/banner experiment shows. */
enum class AdType { NATIVE, BANNER }
