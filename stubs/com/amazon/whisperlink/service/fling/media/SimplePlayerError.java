// Stand-in for Amazon WhisperLink's SimplePlayerError (not served by any registry).
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerError {
    ILLEGAL_ARGUMENT, ILLEGAL_STATE
}
