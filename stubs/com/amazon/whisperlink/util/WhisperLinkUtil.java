// Stand-in for Amazon WhisperLink's WhisperLinkUtil (not served by any registry): this phone as a
// WhisperLink device, its registrar and callback servers. The registrar knows one other device: the
// stand-in Fire TV at the address the system property whisperlink.firetv.address names ("host:port"
// of its media player, stubs/standin/tv/MediaReceiver), called whisperlink.firetv.name ("Fire TV").
package com.amazon.whisperlink.util;

import android.os.Build;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Registrar;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;

import java.util.UUID;

public class WhisperLinkUtil {
    private static final String LOCAL_UUID = UUID.randomUUID().toString();
    private static final Registrar.Client REGISTRAR = new Registrar.Client();
    private static Device localDevice;

    private WhisperLinkUtil() {
    }

    public static synchronized Device getLocalDevice() {
        if (localDevice == null) {
            localDevice = new Device(Build.MODEL, LOCAL_UUID);
        }
        return localDevice;
    }

    public static WPServer createDefaultServer(WPProcessor[] processors, int threads) {
        return new WPServer(processors);
    }

    /** The service on that device, or null when the registrar does not know it. */
    public static Description quickDescriptionLookup(SimpleFilter.ServiceIdDeviceFilter filter) {
        return addressOf(filter.device) == null ? null : new Description(filter.sid);
    }

    /** The stand-in Fire TV the setting names, or null without the setting. */
    public static Device fireTv() {
        String address = System.getProperty("whisperlink.firetv.address");
        if (address == null || address.isEmpty()) {
            return null;
        }
        Device device = new Device(System.getProperty("whisperlink.firetv.name", "Fire TV"), "firetv-" + address);
        device.routes = new java.util.HashMap<>();
        device.routes.put("inet", new com.amazon.whisperlink.service.Route());
        return device;
    }

    /** The "host:port" a device is reached at, or null for any device but the stand-in Fire TV. */
    public static String addressOf(Device device) {
        Device fireTv = fireTv();
        return device != null && fireTv != null && fireTv.getUuid().equals(device.getUuid())
                ? device.getUuid().substring("firetv-".length()) : null;
    }

    public static Connection<Registrar.Iface, Registrar.Client> getRegistrarConnection() {
        return new Connection<Registrar.Iface, Registrar.Client>(REGISTRAR);
    }

    public static boolean isLocalDevice(Device device) {
        return device != null && LOCAL_UUID.equals(device.getUuid());
    }

    public static String getLocalDeviceUUID() {
        return LOCAL_UUID;
    }
}
