// Stand-in for Connect SDK's KeyControl (not served by any registry): remote-control keys.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface KeyControl {
    void ok(ResponseListener<Object> listener);

    void home(ResponseListener<Object> listener);

    void up(ResponseListener<Object> listener);

    void left(ResponseListener<Object> listener);

    void right(ResponseListener<Object> listener);

    void back(ResponseListener<Object> listener);
}
