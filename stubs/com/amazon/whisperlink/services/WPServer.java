// Stand-in for Amazon WhisperLink's WPServer (not served by any registry): hosts the app's callback
// services. Nothing calls in from outside, so it only keeps them for findProcessor.
package com.amazon.whisperlink.services;

public class WPServer {
    private final WPProcessor[] processors;
    private volatile boolean started;

    public WPServer(WPProcessor[] processors) {
        this.processors = processors;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public WPProcessor findProcessor(Class<?> type) {
        for (WPProcessor processor : processors) {
            if (type.isInstance(processor)) {
                return processor;
            }
        }
        return null;
    }
}
