// Stand-in for jaku's (Roku External Control Protocol client) LaunchAppRequest (not served by any
// registry): POST <url>/launch/<appId>.
package com.jaku.request;

import com.jaku.core.JakuRequestData;

public class LaunchAppRequest extends JakuRequestData {
    public LaunchAppRequest(String url, String appId) {
        super(url, "POST", "/launch/" + KeypressRequest.encode(appId));
    }
}
