/*
 * Lists remote device categories, each with a fixed integer code from 0 to 9. The companion maps
 * each category to a plural label and a display label, and converts between categories and codes
 * in both directions.
 */
package app.remote

enum class RemoteType(val code: Int) {
    TV(0),
    AC(1),
    AVReceiver(2),
    DVDPlayer(3),
    Projector(4),
    BlueRayPlayer(5),
    HDMISwitch(6),
    SoundBar(7),
    HomeTheater(8),
    SetTopBox(9);


    companion object {
        /**
         * The when has no else branch, so adding a constant means adding a branch here and in
         * getDisplayName.
         */
        fun getPluralName(remoteSelection: RemoteType): String {
            return when (remoteSelection) {
                TV -> "TVsRemotes"
                AC -> "ACsRemotes"
                AVReceiver -> "AVsReceivers"
                DVDPlayer -> "DVDPlayersRemotes"
                Projector -> "ProjectorsRemotes"
                BlueRayPlayer -> "BlueRayPlayersRemotes"
                HDMISwitch -> "HDMiSwitchRemotes"
                SoundBar -> "SoundbarRemotes"
                HomeTheater -> "HomeTheaterRemotes"
                SetTopBox -> "SetTopBox"
            }
        }

        fun getDisplayName(remoteSelection: RemoteType): String {
            return when (remoteSelection) {
                TV -> "TV"
                AC -> "AC"
                AVReceiver -> "AVReceivers"
                DVDPlayer -> "DVDPlayers"
                Projector -> "Projectors"
                BlueRayPlayer -> "BluRayPlayers"
                HDMISwitch -> "HDMISwitches"
                SoundBar -> "Soundbars"
                HomeTheater -> "HomeTheater"
                SetTopBox -> "Set-top-box"
            }
        }

        fun getCode(remoteSelection: RemoteType): Int {
            return remoteSelection.code
        }

        /**
         * Codes are unique, so at most one constant matches; any unknown code, such as 42, falls
         * back to TV.
         */
        fun fromCode(i: Int): RemoteType {
            return values().firstOrNull { it.code == i } ?: TV
        }
    }
}
