// Stand-in for jaku's (Roku External Control Protocol client) JakuParser (not served by any
// registry): turns an ECP response body into the response data.
package com.jaku.core;

import java.io.IOException;
import java.io.InputStream;

public interface JakuParser {
    Object parse(InputStream body) throws IOException;
}
