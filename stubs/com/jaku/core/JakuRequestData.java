// Stand-in for jaku's (Roku External Control Protocol client) JakuRequestData (not served by any
// registry): the method and URL of one ECP request. The url given is the Roku's base URL
// ("http://host:8060"); a bare host gets "http://" and the ECP port 8060.
package com.jaku.core;

public abstract class JakuRequestData {
    private final String url;
    private final String method;
    private final String path;

    protected JakuRequestData(String url, String method, String path) {
        this.url = baseUrl(url);
        this.method = method;
        this.path = path;
    }

    String getMethod() {
        return method;
    }

    String getEndpointUrl() {
        return url + path;
    }

    private static String baseUrl(String url) {
        String base = url == null ? "" : url.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (!base.contains("://")) {
            base = "http://" + base + (base.contains(":") ? "" : ":8060");
        }
        return base;
    }
}
