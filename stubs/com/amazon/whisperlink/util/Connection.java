// Stand-in for Amazon WhisperLink's Connection (not served by any registry): a client of one service on
// one device: this phone's registrar, or the media player (SimplePlayer) of the stand-in Fire TV;
// any other service has no route.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.fling.media.SimplePlayer;

import org.apache.thrift.TException;

public class Connection<I, C> {
    private final Device device;
    private final Description description;
    private final I local;
    private final Object clientFactory;

    public Connection(Device device, Description description, Object clientFactory) {
        this.device = device;
        this.description = description;
        this.local = null;
        this.clientFactory = clientFactory;
    }

    Connection(I local) {
        this.device = WhisperLinkUtil.getLocalDevice();
        this.description = null;
        this.local = local;
        this.clientFactory = null;
    }

    public I connect() throws TException {
        if (local != null) {
            return local;
        }
        String address = WhisperLinkUtil.addressOf(device);
        if (description != null && address != null && clientFactory instanceof SimplePlayer.Client.Factory) {
            @SuppressWarnings("unchecked")
            I client = (I) ((SimplePlayer.Client.Factory) clientFactory).getClient(address, device.getUuid());
            return client;
        }
        throw new TException("No route to " + (description == null ? "service" : description.getSid())
                + " on " + (device == null ? "device" : device.getUuid()));
    }

    public void close() {
    }
}
