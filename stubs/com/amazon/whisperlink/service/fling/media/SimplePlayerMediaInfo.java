// Stand-in for Amazon WhisperLink's SimplePlayerMediaInfo (not served by any registry): what a player
// is playing.
package com.amazon.whisperlink.service.fling.media;

public class SimplePlayerMediaInfo {
    public String source;
    public String metadata;
    public String extra;

    public String getSource() {
        return source;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getExtra() {
        return extra;
    }
}
