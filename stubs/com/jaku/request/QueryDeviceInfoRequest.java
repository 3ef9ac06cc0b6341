// Stand-in for jaku's (Roku External Control Protocol client) QueryDeviceInfoRequest (not served
// by any registry): GET <url>/query/device-info.
package com.jaku.request;

import com.jaku.core.JakuRequestData;

public class QueryDeviceInfoRequest extends JakuRequestData {
    public QueryDeviceInfoRequest(String url) {
        super(url, "GET", "/query/device-info");
    }
}
