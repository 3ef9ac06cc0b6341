// Stand-in for jaku's (Roku External Control Protocol client) KeypressKeyValues (not served by any
// registry): the ECP key names the app sends. LIT_ is the prefix for literal text.
package com.jaku.core;

public enum KeypressKeyValues {
    BACKSPACE("Backspace"),
    ENTER("Enter"),
    LIT_("Lit_"),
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
