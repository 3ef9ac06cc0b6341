// Stand-in for Amazon WhisperLink's RegistrarCb callback service (not served by any registry):
// what a registrar reports about services found and lost.
package com.amazon.whisperlink.service;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TProtocol;

public class RegistrarCb {
    public interface Iface {
        void serviceAdded(Device device, Description description, String explorerId) throws TException;

        void serviceRemoved(Device device, Description description, String explorerId) throws TException;

        void discoveryComplete(String explorerId) throws TException;

        void searchComplete(String explorerId) throws TException;
    }

    public static class Processor implements TProcessor {
        private final Iface iface;

        public Processor(Iface iface) {
            this.iface = iface;
        }

        @Override
        public void process(TProtocol in, TProtocol out) throws TException {
            throw new TException("RegistrarCb: no remote calls arrive here");
        }
    }
}
