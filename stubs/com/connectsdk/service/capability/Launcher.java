// Stand-in for Connect SDK's Launcher (not served by any registry): the apps installed on the
// device.
package com.connectsdk.service.capability;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;

import java.util.List;

public interface Launcher {
    void getAppList(AppListListener listener);

    interface AppListListener extends ResponseListener<List<AppInfo>> {
    }

    void launchApp(String appId, AppLaunchListener listener);

    interface AppLaunchListener extends ResponseListener<com.connectsdk.service.sessions.LaunchSession> {
    }
}
