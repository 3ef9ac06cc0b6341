// Stand-in for jaku's (Roku External Control Protocol client) KeypressKeyValues (not served by any
// registry): the ECP key names the app sends (remote keys, keyboard keys, power). LIT_ is the
// prefix for literal text.
package com.jaku.core;

public enum KeypressKeyValues {
    HOME("Home"),
    REV("Rev"),
    FWD("Fwd"),
    PLAY("Play"),
    SELECT("Select"),
    LEFT("Left"),
    RIGHT("Right"),
    DOWN("Down"),
    UP("Up"),
    BACK("Back"),
    BACKSPACE("Backspace"),
    ENTER("Enter"),
    LIT_("Lit_"),
    VOLUME_DOWN("VolumeDown"),
    VOLUME_MUTE("VolumeMute"),
    VOLUME_UP("VolumeUp"),
    CHANNELUP("ChannelUp"),
    CHANNELDOWN("ChannelDown"),
    INPUT_TUNER("InputTuner"),
    INFO("Info"),
    POWER_OFF("PowerOff"),
    POWER_ON("PowerOn");

    private final String value;

    KeypressKeyValues(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
