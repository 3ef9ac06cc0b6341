// Stand-in for Amazon WhisperLink's Registrar service (not served by any registry). This phone's
// registrar knows no other device: the Fire TV media player is a device on the network, and none
// is found here, so searches complete with nothing.
package com.amazon.whisperlink.service;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.List;

public class Registrar {
    public interface Iface {
        List<Device> getKnownDevices(DescriptionFilter filter) throws TException;

        void addRegistrarListener(DeviceCallback callback) throws TException;

        List<String> getAvailableExplorers() throws TException;

        void searchAll(DescriptionFilter filter, List<String> explorers, boolean blocking) throws TException;

        void deregisterCallback(DeviceCallback callback) throws TException;
    }

    public static class Client implements Iface {
        private final List<DeviceCallback> listeners = new ArrayList<>();

        @Override
        public List<Device> getKnownDevices(DescriptionFilter filter) {
            return new ArrayList<>();
        }

        @Override
        public synchronized void addRegistrarListener(DeviceCallback callback) {
            listeners.add(callback);
        }

        @Override
        public List<String> getAvailableExplorers() {
            return new ArrayList<>();
        }

        @Override
        public void searchAll(DescriptionFilter filter, List<String> explorers, boolean blocking) {
        }

        @Override
        public synchronized void deregisterCallback(DeviceCallback callback) {
            listeners.remove(callback);
        }
    }
}
