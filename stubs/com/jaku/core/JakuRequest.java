// Stand-in for jaku's (Roku External Control Protocol client) JakuRequest (not served by any
// registry): send() really performs the ECP request over HTTP (blocking, short timeouts) and
// hands the body to the parser, if one is given.
package com.jaku.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JakuRequest {
    private final JakuRequestData requestData;
    private final JakuParser parser;

    public JakuRequest(JakuRequestData requestData, JakuParser parser) {
        this.requestData = requestData;
        this.parser = parser;
    }

    public JakuResponse send() throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(requestData.getEndpointUrl()).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod(requestData.getMethod());
            if ("POST".equals(requestData.getMethod())) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(0);
                connection.getOutputStream().close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("ECP " + requestData.getEndpointUrl() + " answered " + code);
            }
            try (InputStream body = connection.getInputStream()) {
                return new JakuResponse(parser == null ? null : parser.parse(body));
            }
        } finally {
            connection.disconnect();
        }
    }
}
