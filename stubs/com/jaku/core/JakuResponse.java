// Stand-in for jaku's (Roku External Control Protocol client) JakuResponse (not served by any
// registry): what the request's parser made of the body (null without a parser).
package com.jaku.core;

public class JakuResponse {
    private final Object responseData;

    JakuResponse(Object responseData) {
        this.responseData = responseData;
    }

    public Object getResponseData() {
        return responseData;
    }
}
