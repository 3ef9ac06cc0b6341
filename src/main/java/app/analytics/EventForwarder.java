package app.analytics;

import android.os.Bundle;

import app.events.EventLogger;

/**
 * Adapts EventReceiver calls to EventLogger, tagging every event with one fixed origin.
 */
public class EventForwarder implements EventReceiver {
   private final EventLogger logger;

   public EventForwarder(EventLogger logger) {
      this.logger = logger;
   }

   // Passes the event on under the "clx" origin.
   @Override
   public void logEvent(String eventName, Bundle params) {
      this.logger.logEvent("clx", eventName, params);
   }
}
