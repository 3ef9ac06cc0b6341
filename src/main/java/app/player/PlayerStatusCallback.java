/*
 * Receives status pushes from a remote player and forwards each one, with the reporting device's
 * uuid and timestamp, to WhisperLinkAdapter.updatePlayerStatus. createProcessor wraps this object
 * in the generated processor so that incoming calls reach onStatusChanged.
 */
package app.player;

import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatusCb;
import com.amazon.whisperlink.services.DefaultCallback;

import org.apache.thrift.TProcessor;

public class PlayerStatusCallback extends DefaultCallback implements SimplePlayerStatusCb.Iface {
    public Object getProcessorImpl() {
        return this;
    }

    public TProcessor createProcessor() {
        return new SimplePlayerStatusCb.Processor(this);
    }

    public void onStatusChanged(String uuid, SimplePlayerStatus status, long time) {
        WhisperLinkAdapter.updatePlayerStatus(uuid, status, time);
    }
}
