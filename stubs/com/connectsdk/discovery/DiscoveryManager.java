// Stand-in for Connect SDK's DiscoveryManager (not served by any registry): finds devices by SSDP.
// start() sends an M-SEARCH (ssdp:all) to the multicast group 239.255.255.250:1900 (the system
// property connectsdk.ssdp.address, "host" or "host:port", points it elsewhere) from a background
// thread, a few rounds of a few seconds; each reply with a LOCATION header makes or updates the
// ConnectableDevice of its source address, and listeners hear of it on the main looper.
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {
    public enum PairingLevel {
        OFF, ON
    }

    private static final String TAG = "DiscoveryManager";
    private static final String SSDP_GROUP = "239.255.255.250";
    private static final int SSDP_PORT = 1900;
    private static final int ROUNDS = 3;
    private static final long ROUND_MS = 3000;
    private static final int MAX_REPLIES_PER_ROUND = 256;

    private static DiscoveryManager instance;

    // Keyed by IP address.
    private final Map<String, ConnectableDevice> allDevices = new ConcurrentHashMap<>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private List<CapabilityFilter> capabilityFilters = new ArrayList<>();
    private Search search;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager();
        }
    }

    /** Null until init(Context), and again after destroy(). */
    public static synchronized DiscoveryManager getInstance() {
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stop();
            instance = null;
        }
    }

    /** Every registered type is found by the one SSDP search. */
    public void registerDeviceService(Class<?> deviceService, Class<?> discoveryProvider) {
    }

    /** Every type is found by the one SSDP search. */
    public void registerDefaultDeviceTypes(boolean lowDevice) {
    }

    /** connect() asks for no pairing here. */
    public void setPairingLevel(PairingLevel pairingLevel) {
    }

    /** Only devices passing one of the filters are reported; none set reports every device. */
    public void setCapabilityFilters(List<CapabilityFilter> filters) {
        capabilityFilters = new ArrayList<>(filters);
    }

    public List<CapabilityFilter> getCapabilityFilters() {
        return capabilityFilters;
    }

    public Map<String, ConnectableDevice> getAllDevices() {
        return allDevices;
    }

    /** A new listener hears at once of the devices found so far, then of each one found later. */
    public void addListener(DiscoveryManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            for (ConnectableDevice device : allDevices.values()) {
                if (passesFilters(device)) {
                    onMain(() -> listener.onDeviceAdded(this, device));
                }
            }
        }
    }

    /** Starts a new search, ending any running one. */
    public synchronized void start(boolean restart) {
        if (search != null) {
            search.cancel();
        }
        search = new Search();
        Thread thread = new Thread(search, "SSDP search");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (search != null) {
            search.cancel();
            search = null;
        }
    }

    /** Forgets the devices found so far. */
    public void clear() {
        allDevices.clear();
    }

    private boolean passesFilters(ConnectableDevice device) {
        List<CapabilityFilter> filters = capabilityFilters;
        if (filters.isEmpty()) {
            return true;
        }
        for (CapabilityFilter filter : filters) {
            if (filter.matches(device)) {
                return true;
            }
        }
        return false;
    }

    /** On the main looper. */
    private void onReply(String ip, String id, String name, String model, String serviceId, int port) {
        ConnectableDevice device = allDevices.get(ip);
        boolean added = device == null;
        if (added) {
            device = new ConnectableDevice();
            device.setIpAddress(ip);
            device.setId(id);
            device.setFriendlyName(name);
            device.setModelName(model);
        } else {
            DeviceService known = device.getServiceByName(serviceId);
            if (known != null && known.getServiceDescription().getPort() == port) {
                return;
            }
        }
        device.addService(new DeviceService(new ServiceDescription(serviceId, port), device));
        if (added) {
            allDevices.put(ip, device);
        }
        if (!passesFilters(device)) {
            return;
        }
        for (DiscoveryManagerListener listener : listeners) {
            if (added) {
                listener.onDeviceAdded(this, device);
            } else {
                listener.onDeviceUpdated(this, device);
            }
        }
    }

    private static InetSocketAddress target() {
        String setting = System.getProperty("connectsdk.ssdp.address", SSDP_GROUP).trim();
        int colon = setting.lastIndexOf(':');
        if (colon > 0 && setting.indexOf(':') == colon) {
            return new InetSocketAddress(setting.substring(0, colon), Integer.parseInt(setting.substring(colon + 1)));
        }
        return new InetSocketAddress(setting, SSDP_PORT);
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** One search: ROUNDS M-SEARCHes, each followed by up to ROUND_MS of reading replies. */
    private final class Search implements Runnable {
        private volatile boolean cancelled;
        private volatile DatagramSocket socket;

        void cancel() {
            cancelled = true;
            DatagramSocket s = socket;
            if (s != null) {
                s.close();
            }
        }

        @Override
        public void run() {
            try (DatagramSocket s = new DatagramSocket()) {
                socket = s;
                if (cancelled) {
                    return;
                }
                s.setSoTimeout(500);
                InetSocketAddress target = target();
                byte[] request = ("M-SEARCH * HTTP/1.1\r\n"
                        + "HOST: " + target.getHostString() + ":" + target.getPort() + "\r\n"
                        + "MAN: \"ssdp:discover\"\r\n"
                        + "MX: 2\r\n"
                        + "ST: ssdp:all\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                byte[] buffer = new byte[8192];
                for (int round = 0; round < ROUNDS && !cancelled; round++) {
                    s.send(new DatagramPacket(request, request.length, target));
                    long end = System.nanoTime() + ROUND_MS * 1_000_000L;
                    for (int replies = 0; replies < MAX_REPLIES_PER_ROUND && !cancelled && System.nanoTime() < end; ) {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        try {
                            s.receive(packet);
                        } catch (SocketTimeoutException e) {
                            continue;
                        }
                        replies++;
                        read(packet.getAddress().getHostAddress(),
                                new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException | RuntimeException e) {
                if (!cancelled) {
                    Log.w(TAG, "SSDP search failed: " + e);
                    ServiceCommandError error = new ServiceCommandError(String.valueOf(e.getMessage()));
                    onMain(() -> {
                        for (DiscoveryManagerListener listener : listeners) {
                            listener.onDiscoveryFailed(DiscoveryManager.this, error);
                        }
                    });
                }
            }
        }

        /** Parses one reply; passes it on when it is an HTTP 200 with a LOCATION. */
        private void read(String ip, String reply) {
            String[] lines = reply.split("\r?\n");
            if (lines.length == 0 || !lines[0].startsWith("HTTP/") || !lines[0].contains(" 200")) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.US), lines[i].substring(colon + 1).trim());
                }
            }
            String location = headers.get("LOCATION");
            if (location == null || location.isEmpty()) {
                return;
            }
            URL url;
            try {
                url = new URL(location);
            } catch (MalformedURLException e) {
                return;
            }
            int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            String usn = headers.get("USN");
            String id = usn == null || usn.isEmpty() ? ip : usn.split("::", 2)[0];
            String server = headers.get("SERVER");
            String name = server != null && !server.isEmpty() ? server : url.getHost();
            // The library finds a Fire TV through WhisperLink and names its service "FireTV": here the
            // device at the address WhisperLink's registrar knows the Fire TV at.
            String fireTv = WhisperLinkUtil.addressOf(WhisperLinkUtil.fireTv());
            String serviceId = fireTv != null && fireTv.startsWith(ip + ":") ? "FireTV" : headers.get("ST");
            onMain(() -> {
                if (!cancelled) {
                    onReply(ip, id, name, server, serviceId, port);
                }
            });
        }
    }
}
