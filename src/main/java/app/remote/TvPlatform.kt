/*
 * Lists TV platforms by integer code, with NONE using -1.
 */
package app.remote

enum class TvPlatform(val code: Int) {
    NONE(-1),
    ANDROID_TV_OLD(0),
    ANDROID_TV_NEW(1),
    SAMSUNG_TV(2),
    FIRE_TV(3),
    ROKU_TV(4),
    LG_TV(5);

    companion object {
        /**
         * A null or unknown code yields ANDROID_TV_NEW, not NONE.
         */
        fun fromCode(i: Int?): TvPlatform {
            return values().firstOrNull { it.code == i } ?: ANDROID_TV_NEW
        }
    }
}
