/*
 * Wraps Android debug logging behind an on/off switch and a tag; each setter returns this so calls
 * can be chained.
 */
package app.floating;

import android.util.Log;

public class DebugLogger {
  /**
   * Off by default: log() drops every message until setEnabled(true) is called.
   */
  private boolean enabled = false;
  private String tag = DebugLogger.class.getSimpleName();

  public void log(String str) {
    if (enabled) {
      Log.d(tag, str);
    }
  }

  public DebugLogger setEnabled(boolean z) {
    enabled = z;
    return this;
  }

  public DebugLogger setTag(String str) {
    tag = str;
    return this;
  }
}
