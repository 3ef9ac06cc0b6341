// Stand-in for Amazon WhisperLink's SimplePlayerCondition (not served by any registry).
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerCondition {
    ERROR_CHANNEL, ERROR_CONTENT, WARN_CONTENT, WARN_BANDWIDTH, ERROR_UNKNOWN
}
