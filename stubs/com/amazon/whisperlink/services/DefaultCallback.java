// Stand-in for Amazon WhisperLink's DefaultCallback (not served by any registry): base of the app's
// callback services; each is registered under this phone's device and its own class name.
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TProcessor;

public abstract class DefaultCallback implements WPProcessor, WPCallback {
    private DeviceCallback registered;

    public abstract TProcessor createProcessor();

    public abstract Object getProcessorImpl();

    @Override
    public synchronized DeviceCallback getRegisteredCallback() {
        if (registered == null) {
            registered = new DeviceCallback(WhisperLinkUtil.getLocalDevice(),
                    new Description(getClass().getName()));
        }
        return registered;
    }
}
