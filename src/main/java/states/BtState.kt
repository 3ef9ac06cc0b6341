package states

/**
 * What the Bluetooth remote is doing: adapter on or off, scanning for devices, pairing with the
 * chosen TV and the HID connection to it.
 */
enum class BtState {
    BT_TurningON,
    BT_Enable,
    BT_Disble,
    Discovering,
    BTDiscoveringStarted,
    BTDiscoveringEnded,
    PairingSuccess,
    PairingFailed,
    Already_Paired,
    Connecting,
    Connected,
    Disconnected
}
