// Stand-in for Amazon WhisperLink's WPProcessor (not served by any registry): a callback service a
// WPServer hosts.
package com.amazon.whisperlink.services;

public interface WPProcessor {
}
