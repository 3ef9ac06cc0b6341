// Stand-in for Amazon WhisperLink's DefaultCallback (not served by any registry): base of the app's
// callback services; each is registered under this phone's device and its own class name, and calls
// to that DeviceCallback reach the service (implOf).
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TProcessor;

public abstract class DefaultCallback implements WPProcessor, WPCallback {
    private static final java.util.Map<DeviceCallback, Object> SERVICES = new java.util.concurrent.ConcurrentHashMap<>();
    private DeviceCallback registered;

    /** The callback service registered under that DeviceCallback, or null. */
    public static Object implOf(DeviceCallback callback) {
        return callback == null ? null : SERVICES.get(callback);
    }

    public abstract TProcessor createProcessor();

    public abstract Object getProcessorImpl();

    @Override
    public synchronized DeviceCallback getRegisteredCallback() {
        if (registered == null) {
            registered = new DeviceCallback(WhisperLinkUtil.getLocalDevice(),
                    new Description(getClass().getName()));
            SERVICES.put(registered, getProcessorImpl());
        }
        return registered;
    }
}
