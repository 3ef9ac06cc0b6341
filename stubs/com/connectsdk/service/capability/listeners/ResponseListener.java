// Stand-in for Connect SDK's ResponseListener (not served by any registry): the answer to one
// command, delivered on the main looper.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ResponseListener<T> {
    void onSuccess(T object);

    void onError(ServiceCommandError error);
}
