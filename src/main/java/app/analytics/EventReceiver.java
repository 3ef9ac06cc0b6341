package app.analytics;

import android.os.Bundle;

/**
 * Takes an analytics event by name with its parameters.
 */
public interface EventReceiver {
   void logEvent(String eventName, Bundle params);
}
