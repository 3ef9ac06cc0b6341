// Stand-in for Amazon WhisperLink's SimplePlayerException (not served by any registry): a player's
// refusal, with its error kind.
package com.amazon.whisperlink.service.fling.media;

public class SimplePlayerException extends Exception {
    private final SimplePlayerError error;

    public SimplePlayerException(SimplePlayerError error, String message) {
        super(message);
        this.error = error;
    }

    public SimplePlayerError getError() {
        return error;
    }
}
