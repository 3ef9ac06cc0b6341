package app.concurrency;

import app.functions.ActionCallback;

/**
 * Adds nothing to ActionCallback; it gives Dispatcher.sink its own return type.
 */
public interface Sink extends ActionCallback {
}
