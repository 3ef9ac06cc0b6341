// Stand-in for Amazon WhisperLink's SimplePlayerStatus (not served by any registry): a player's state,
// condition, mute and volume.
package com.amazon.whisperlink.service.fling.media;

public class SimplePlayerStatus {
    public SimplePlayerState state;
    public SimplePlayerCondition condition;
    public boolean mute;
    public double volume;
    private boolean muteIsSet;
    private boolean volumeIsSet;

    public SimplePlayerState getState() {
        return state;
    }

    public SimplePlayerCondition getCondition() {
        return condition;
    }

    public boolean isSetMute() {
        return muteIsSet;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isSetVolume() {
        return volumeIsSet;
    }

    public double getVolume() {
        return volume;
    }
}
