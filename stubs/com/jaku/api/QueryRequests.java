// Stand-in for jaku's (Roku External Control Protocol client) QueryRequests (not served by any
// registry): queryAppsRequest really asks the Roku at url for GET /query/apps and lists the
// installed channels.
package com.jaku.api;

import android.util.Xml;

import com.jaku.core.JakuRequest;
import com.jaku.core.JakuRequestData;
import com.jaku.model.Channel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends GET /query/apps to url through JakuRequest and builds one Channel per app start tag from
 * its id attribute, skipping any tag without one; XML parser errors come out as IOException.
 */
public final class QueryRequests {
    private QueryRequests() {
    }

    @SuppressWarnings("unchecked")
    public static List<Channel> queryAppsRequest(String url) throws IOException {
        JakuRequestData apps = new JakuRequestData(url, "GET", "/query/apps") {
        };
        return (List<Channel>) new JakuRequest(apps, body -> {
            ArrayList<Channel> channels = new ArrayList<>();
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(body, null);
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
                        String id = parser.getAttributeValue(null, "id");
                        if (id != null) {
                            channels.add(new Channel(id));
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                throw new IOException(e);
            }
            return channels;
        }).send().getResponseData();
    }
}
