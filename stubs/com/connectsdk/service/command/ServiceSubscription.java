// Stand-in for Connect SDK's ServiceSubscription (not served by any registry): a running
// subscription to a device's reports, ended by unsubscribe.
package com.connectsdk.service.command;

public interface ServiceSubscription<T> {
    void unsubscribe();
}
