// Stand-in for com.rine.upnpdiscovery's UPnPDevice (not served by any registry): a device found by
// the SSDP search. getFriendlyName() fetches the LOCATION's device description once (plain HTTP,
// short timeouts) and reads its <friendlyName>, falling back to the host address.
package com.rine.upnpdiscovery;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UPnPDevice {
    private final String hostAddress;
    private final String location;
    private String friendlyName;

    UPnPDevice(String hostAddress, String location) {
        this.hostAddress = hostAddress;
        this.location = location;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public String getLocation() {
        return location;
    }

    public synchronized String getFriendlyName() {
        if (friendlyName == null) {
            String name = fetchFriendlyName();
            friendlyName = name == null || name.isEmpty() ? hostAddress : name;
        }
        return friendlyName;
    }

    private String fetchFriendlyName() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(location);
            if (!"http".equals(url.getProtocol())) {
                return null;
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, null);
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "friendlyName".equals(parser.getName())) {
                        return parser.nextText().trim();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
