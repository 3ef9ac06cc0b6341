package app.events;

import android.os.Bundle;

/**
 * Logs an analytics event under the origin that raised it.
 */
public interface EventLogger {
   void logEvent(String origin, String eventName, Bundle params);
}
