// Stand-in for Amazon WhisperLink's WPCallback (not served by any registry): a hosted callback service
// and the DeviceCallback other devices reach it under.
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.DeviceCallback;

public interface WPCallback {
    DeviceCallback getRegisteredCallback();
}
