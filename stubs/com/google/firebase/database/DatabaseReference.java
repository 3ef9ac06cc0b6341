// Stand-in for Firebase Realtime Database's DatabaseReference (not served by any registry): a
// location in a database that holds no data, so every read answers an empty snapshot.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public final class DatabaseReference {
    DatabaseReference() {
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference();
    }

    /** The listener hears onDataChange with an empty snapshot, on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot()));
    }
}
