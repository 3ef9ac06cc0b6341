// Stand-in for Connect SDK's TextInputControl (not served by any registry): typing on the device.
package com.connectsdk.service.capability;

public interface TextInputControl {
    void sendText(String input);

    void sendEnter();

    void sendDelete();
}
