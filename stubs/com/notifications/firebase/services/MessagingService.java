// Stand-in for the private notifications module's MessagingService (not served by any registry):
// only its notification id counter is called; there is no messaging.
package com.notifications.firebase.services;

import java.util.concurrent.atomic.AtomicInteger;

public final class MessagingService {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private MessagingService() {
    }

    /** A new id for each notification. */
    public static int getNotificationId() {
        return nextId.getAndIncrement();
    }
}
