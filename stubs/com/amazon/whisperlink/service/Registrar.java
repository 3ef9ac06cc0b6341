// Stand-in for Amazon WhisperLink's Registrar service (not served by any registry). This phone's
// registrar knows the stand-in Fire TV the setting names (WhisperLinkUtil.fireTv), with its media
// player service "amzn.thin.pl", and no other device. Its listeners hear serviceRemoved once that TV
// stops accepting connections.
package com.amazon.whisperlink.service;

import org.apache.thrift.TException;

import com.amazon.whisperlink.services.DefaultCallback;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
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

        private Thread watch;

        @Override
        public List<Device> getKnownDevices(DescriptionFilter filter) {
            List<Device> known = new ArrayList<>();
            Device fireTv = WhisperLinkUtil.fireTv();
            if (fireTv != null) {
                known.add(fireTv);
            }
            return known;
        }

        @Override
        public synchronized void addRegistrarListener(DeviceCallback callback) {
            listeners.add(callback);
            Device fireTv = WhisperLinkUtil.fireTv();
            if (fireTv != null && watch == null) {
                watch = new Thread(() -> watch(fireTv), "WhisperLink registrar");
                watch.setDaemon(true);
                watch.start();
            }
        }

        /** Tries the TV's address every half second; once nothing answers, the TV is gone. */
        private void watch(Device fireTv) {
            String address = WhisperLinkUtil.addressOf(fireTv);
            int colon = address.lastIndexOf(':');
            while (true) {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address.substring(0, colon),
                            Integer.parseInt(address.substring(colon + 1))), 1000);
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                } catch (IOException e) {
                    break;
                }
            }
            List<DeviceCallback> heard;
            synchronized (this) {
                heard = new ArrayList<>(listeners);
                watch = null;
            }
            for (DeviceCallback callback : heard) {
                Object service = DefaultCallback.implOf(callback);
                if (service instanceof RegistrarCb.Iface) {
                    try {
                        ((RegistrarCb.Iface) service).serviceRemoved(fireTv, new Description("amzn.thin.pl"), "inet");
                    } catch (TException ignored) {
                    }
                }
            }
        }

        @Override
        public List<String> getAvailableExplorers() {
            return new ArrayList<>();
        }

        /**
         * Empty here: no search runs and no serviceAdded follows, unlike WhisperLink, where this
         * starts discovery through the given explorers. The Fire TV is known only through
         * getKnownDevices.
         */
        @Override
        public void searchAll(DescriptionFilter filter, List<String> explorers, boolean blocking) {
        }

        @Override
        public synchronized void deregisterCallback(DeviceCallback callback) {
            listeners.remove(callback);
        }
    }
}
