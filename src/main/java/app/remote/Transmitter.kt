/*
 * Lists transmitter kinds by code; unmatched codes such as 7 decode to WIFI.
 */
package app.remote

enum class Transmitter(val code: Int) {
    IR(0),
    WIFI(1),
    CAST(2);

    companion object {
        fun fromCode(i: Int): Transmitter {
            return values().firstOrNull { it.code == i } ?: WIFI
        }
    }
}
