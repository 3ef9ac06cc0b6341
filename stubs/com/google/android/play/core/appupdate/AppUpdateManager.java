// Stand-in for Play In-App Update's AppUpdateManager (not served by any registry): it asks no
// store, so the update check answers that none is available.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import com.google.android.gms.tasks.Task;

public final class AppUpdateManager {
  public Task<AppUpdateInfo> getAppUpdateInfo() {
    return new Task<>(new AppUpdateInfo());
  }

  public boolean startUpdateFlowForResult(
      AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
    return false;
  }
}
