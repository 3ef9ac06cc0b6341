// Stand-in for com.rine.upnpdiscovery's UPnPDiscovery (not served by any registry): a real SSDP
// M-SEARCH. It sends the search to the group named by the system property upnp.ssdp.address
// ("address" or "address:port"; default 239.255.255.250:1900), collects replies for a few seconds
// (at most MAX_REPLIES of them) and reports each new LOCATION. doInBackground() blocks and calls the
// listener on the calling thread.
package com.rine.upnpdiscovery;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;

public class UPnPDiscovery {
    private static final int SEARCH_MILLIS = 4000;
    private static final int MAX_REPLIES = 64;

    public interface OnDiscoveryListener {
        void OnStart();

        void OnFoundNewDevice(UPnPDevice device);

        void OnFinish(HashSet<UPnPDevice> devices);

        void OnError(Exception e);
    }

    private final Context context;
    private final OnDiscoveryListener listener;

    public UPnPDiscovery(Context context, OnDiscoveryListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void doInBackground() {
        String group = System.getProperty("upnp.ssdp.address", "239.255.255.250");
        int port = 1900;
        int colon = group.lastIndexOf(':');
        if (colon > 0 && group.indexOf(':') == colon) {
            try {
                port = Integer.parseInt(group.substring(colon + 1).trim());
            } catch (NumberFormatException ignored) {
            }
            group = group.substring(0, colon);
        }
        listener.OnStart();
        HashSet<UPnPDevice> devices = new HashSet<>();
        HashSet<String> locations = new HashSet<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            String search = "M-SEARCH * HTTP/1.1\r\n"
                    + "HOST: " + group + ":" + port + "\r\n"
                    + "MAN: \"ssdp:discover\"\r\n"
                    + "MX: 3\r\n"
                    + "ST: ssdp:all\r\n\r\n";
            byte[] out = search.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(out, out.length, InetAddress.getByName(group), port));
            long deadline = System.currentTimeMillis() + SEARCH_MILLIS;
            byte[] in = new byte[4096];
            for (int replies = 0; replies < MAX_REPLIES; replies++) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                socket.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(in, in.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException timeout) {
                    break;
                }
                String reply = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                String location = header(reply, "location");
                if (location == null || !locations.add(location)) {
                    continue;
                }
                UPnPDevice device = new UPnPDevice(packet.getAddress().getHostAddress(), location);
                devices.add(device);
                listener.OnFoundNewDevice(device);
            }
        } catch (IOException | RuntimeException e) {
            listener.OnError(e);
            return;
        }
        listener.OnFinish(devices);
    }

    private static String header(String reply, String name) {
        for (String line : reply.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
