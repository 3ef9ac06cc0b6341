package tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.firetv

/**
 * A Fire TV's answer to the PIN requests: "OK" once the PIN shows on the TV, then, for a correct
 * PIN, the client token the remote sends with every later request.
 */
class Description(val description: String)
