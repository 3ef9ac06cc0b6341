// Stand-in for jaku's (Roku External Control Protocol client) DeviceParser (not served by any
// registry): reads a /query/device-info XML answer into a Device.
package com.jaku.parser;

import android.util.Xml;

import com.jaku.core.JakuParser;
import com.jaku.model.Device;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class DeviceParser implements JakuParser {
    @Override
    public Object parse(InputStream body) throws IOException {
        Device device = new Device();
        String friendlyName = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(body, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                    continue;
                }
                String name = parser.getName();
                if ("serial-number".equals(name)) {
                    device.setSerialNumber(parser.nextText().trim());
                } else if ("model-name".equals(name)) {
                    device.setModelName(parser.nextText().trim());
                } else if ("user-device-name".equals(name)) {
                    device.setUserDeviceName(parser.nextText().trim());
                } else if ("friendly-device-name".equals(name)) {
                    friendlyName = parser.nextText().trim();
                } else if ("power-mode".equals(name)) {
                    device.setPowerMode(parser.nextText().trim());
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
        if (device.getUserDeviceName() == null || device.getUserDeviceName().isEmpty()) {
            device.setUserDeviceName(friendlyName);
        }
        return device;
    }
}
