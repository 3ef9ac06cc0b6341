// Stand-in for Firebase's FirebaseApp (not served by any registry): there is no Firebase project
// here, so initialising only records the context the other Firebase stand-ins could use.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
  private static FirebaseApp instance;
  private final Context context;

  private FirebaseApp(Context context) {
    this.context = context.getApplicationContext();
  }

  public static synchronized FirebaseApp initializeApp(Context context) {
    if (instance == null) {
      instance = new FirebaseApp(context);
    }
    return instance;
  }
}
