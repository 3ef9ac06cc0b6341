// Stand-in for Amazon WhisperLink's WhisperLinkUtil (not served by any registry): this phone as a
// WhisperLink device, its registrar (which knows no other device) and callback servers.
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
        return null;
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
