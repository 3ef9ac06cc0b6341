// Stand-in for Play In-App Update's AppUpdateInfo (not served by any registry). Outside the Play
// Store no update is ever offered: availability is UPDATE_NOT_AVAILABLE (1).
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
  public int updateAvailability() {
    return 1;
  }

  public boolean isUpdateTypeAllowed(int appUpdateType) {
    return false;
  }
}
