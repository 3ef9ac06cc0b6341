// Stand-in for Amazon WhisperLink's WhisperLinkPlatformListener (not served by any registry).
package com.amazon.whisperlink.services.android;

public interface WhisperLinkPlatformListener {
    void onConnected();

    void onDisconnected();

    void onConnectFailed(int error);

    void onDisconnectFailed(int error);
}
