// Stand-in for Amazon WhisperLink's SimplePlayerSeekMode (not served by any registry).
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerSeekMode {
    ABSOLUTE, RELATIVE
}
