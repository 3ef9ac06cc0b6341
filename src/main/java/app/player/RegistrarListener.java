/*
 * Filters discovery events for one service id and reports matching remote devices to
 * WhisperLinkAdapter as found or lost. serviceAdded ignores the local device, other service ids
 * and the tcomm transport before it calls onDeviceDiscovered. serviceRemoved applies the same
 * device and id checks but no transport check, so losing a route on any transport calls
 * onDeviceLost. The completion callbacks only log, and createProcessor wraps this object so that
 * incoming calls reach these methods.
 */
package app.player;

import android.util.Log;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.RegistrarCb;
import com.amazon.whisperlink.services.DefaultCallback;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TProcessor;

class RegistrarListener extends DefaultCallback implements RegistrarCb.Iface {
    /**
     * Static, so every instance shares one id: constructing another listener changes the filter
     * used by all existing ones.
     */
    private static String sid;

    RegistrarListener(String sidd) {
        sid = sidd;
    }

    public TProcessor createProcessor() {
        Log.d("RegistrarListener", "RegistrarCb: create processor");
        return new RegistrarCb.Processor(this);
    }

    public void serviceAdded(Device device, Description description, String transport) {
        if (!WhisperLinkUtil.isLocalDevice(device)) {
            if (!description.getSid().equals(sid)) {
                return;
            }
            if (transport.equals("tcomm")) {
                return;
            }
            Log.d("RegistrarListener", "RegistrarCb: service added - " + device.getUuid() + " [" + transport + "]");
            WhisperLinkAdapter.onDeviceDiscovered(device);
        }
    }

    /**
     * The parameter hides the static sid field; it is neither compared nor stored.
     */
    public void discoveryComplete(String sid) {
        Log.d("RegistrarListener", "RegistrarCb: discovery complete");
    }

    public void searchComplete(String sid) {
        Log.d("RegistrarListener", "RegistrarCb: search complete entered");
    }

    public void serviceRemoved(Device device, Description description, String transport) {
        if (!WhisperLinkUtil.isLocalDevice(device) && description.getSid().equals(sid)) {
            Log.d("RegistrarListener", "RegistrarCb: route removed - " + device.getUuid() + " [" + transport + "] remain routes" + device.getRoutes().toString());
            WhisperLinkAdapter.onDeviceLost(device);
        }
    }

    public Object getProcessorImpl() {
        return this;
    }
}
