// Stand-in for Amazon WhisperLink's WhisperLinkPlatform (not served by any registry): binding to the
// platform succeeds at once; the listener hears it on the main looper.
package com.amazon.whisperlink.services.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WhisperLinkPlatform {
    private WhisperLinkPlatform() {
    }

    public static boolean bind(Context context, final WhisperLinkPlatformListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConnected();
            }
        });
        return true;
    }

    public static void unbind(final WhisperLinkPlatformListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDisconnected();
            }
        });
    }
}
