// Stand-in for Connect SDK's VolumeControl (not served by any registry): volume and mute.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl {
    String Volume_Get = "VolumeControl.Get";
    String Volume_Up_Down = "VolumeControl.UpDown";

    void volumeUp(ResponseListener<Object> listener);

    void volumeDown(ResponseListener<Object> listener);

    void setMute(boolean isMute, ResponseListener<Object> listener);

    void getMute(MuteListener listener);

    void getVolume(VolumeListener listener);

    interface MuteListener extends ResponseListener<Boolean> {
    }

    interface VolumeListener extends ResponseListener<Float> {
    }

    /**
     * Connect SDK's VolumeStatus also holds a volume float; here it holds only the mute flag.
     */
    class VolumeStatus {
        public boolean isMute;
    }
}
