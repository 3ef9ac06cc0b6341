// Stand-in for Amazon WhisperLink's SimplePlayerState (not served by any registry).
package com.amazon.whisperlink.service.fling.media;

public enum SimplePlayerState {
    NO_MEDIA, PREPARING_MEDIA, READY_TO_PLAY, PLAYING, PAUSED, SEEKING, DONE
}
