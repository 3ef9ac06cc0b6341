// Stand-in for Amazon WhisperLink's DeviceCallback (not served by any registry): the device and
// service a callback is registered under.
package com.amazon.whisperlink.service;

public class DeviceCallback {
    public Device device;
    public Description callbackService;

    public DeviceCallback() {
    }

    public DeviceCallback(Device device, Description callbackService) {
        this.device = device;
        this.callbackService = callbackService;
    }
}
