// Stand-in for Amazon WhisperLink's SimplePlayerStatusCb callback service (not served by any
// registry): status pushes from a player.
package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TProtocol;

public class SimplePlayerStatusCb {
    public interface Iface {
        void onStatusChanged(String uuid, SimplePlayerStatus status, long position) throws TException;
    }

    public static class Processor implements TProcessor {
        private final Iface iface;

        public Processor(Iface iface) {
            this.iface = iface;
        }

        @Override
        public void process(TProtocol in, TProtocol out) throws TException {
            throw new TException("SimplePlayerStatusCb: no remote calls arrive here");
        }
    }
}
