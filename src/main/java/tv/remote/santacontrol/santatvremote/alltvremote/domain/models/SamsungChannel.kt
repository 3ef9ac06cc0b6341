package tv.remote.santacontrol.santatvremote.alltvremote.domain.models

/**
 * One channel of a Samsung TV, a row of the app list's default kind.
 */
class SamsungChannel(val name: String = "")
