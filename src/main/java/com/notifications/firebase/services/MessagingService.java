// The push module's messaging service. The platform hands it each push (the manifest registers it
// for com.google.firebase.MESSAGING_EVENT): a push carrying update info ("update_msg") is saved for
// the update dialog Home shows; any other is a promotion, posted as a notification while
// notifications are enabled.
package com.notifications.firebase.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.notifications.firebase.utils.TinyDB;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.notifications.NotificationHelper;

public final class MessagingService extends FirebaseMessagingService {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /** A new id for each notification. */
    public static int getNotificationId() {
        return nextId.getAndIncrement();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        TinyDB tinyDB = TinyDB.getInstance(this);
        if (data.containsKey("update_msg")) {
            NotificationHelper.INSTANCE.saveUpdateInfo(tinyDB, data);
        } else if (NotificationHelper.INSTANCE.isNotificationEnabled(tinyDB)) {
            NotificationHelper.INSTANCE.handlePushMessage(this, data);
        }
    }
}
