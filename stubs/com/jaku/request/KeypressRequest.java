// Stand-in for jaku's (Roku External Control Protocol client) KeypressRequest (not served by any
// registry): POST <url>/keypress/<key>, the key URL-encoded.
package com.jaku.request;

import com.jaku.core.JakuRequestData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KeypressRequest extends JakuRequestData {
    public KeypressRequest(String url, String key) {
        super(url, "POST", "/keypress/" + encode(key));
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
