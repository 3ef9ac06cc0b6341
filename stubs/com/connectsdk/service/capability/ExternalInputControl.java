// Stand-in for Connect SDK's ExternalInputControl (not served by any registry): callers only keep the
// capability object, so it declares nothing.
package com.connectsdk.service.capability;

public interface ExternalInputControl {

    void launchInputPicker(Launcher.AppLaunchListener listener);
}
