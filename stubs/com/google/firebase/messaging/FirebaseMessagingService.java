// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. The served
// com.google.firebase:firebase-messaging needs firebase-common's FirebaseApp and its component
// runtime, which clash with the FirebaseApp stand-in beside this file. As the real one does, it
// takes each push the platform delivers (an intent with action com.google.firebase.MESSAGING_EVENT
// and the message's data as extras) on a background thread, hands it to onMessageReceived, and
// stops itself when no push is left.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {
  static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  public void onMessageReceived(RemoteMessage message) {
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    executor.execute(() -> {
      if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction()) && intent.getExtras() != null) {
        onMessageReceived(new RemoteMessage(intent.getExtras()));
      }
      stopSelfResult(startId);
    });
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    executor.shutdown();
    super.onDestroy();
  }
}
