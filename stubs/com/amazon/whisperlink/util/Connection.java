// Stand-in for Amazon WhisperLink's Connection (not served by any registry): a client of one service on
// one device. Only this phone's registrar can be reached; any other service has no route.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;

import org.apache.thrift.TException;

public class Connection<I, C> {
    private final Device device;
    private final Description description;
    private final I local;

    public Connection(Device device, Description description, Object clientFactory) {
        this.device = device;
        this.description = description;
        this.local = null;
    }

    Connection(I local) {
        this.device = WhisperLinkUtil.getLocalDevice();
        this.description = null;
        this.local = local;
    }

    public I connect() throws TException {
        if (local != null) {
            return local;
        }
        throw new TException("No route to " + (description == null ? "service" : description.getSid())
                + " on " + (device == null ? "device" : device.getUuid()));
    }

    public void close() {
    }
}
