// Stand-in for Firebase Realtime Database's DataSnapshot (not served by any registry): with no
// server there is no data, so a snapshot is always empty.
package com.google.firebase.database;

import java.util.Collections;

public final class DataSnapshot {
    DataSnapshot() {
    }

    public Iterable<DataSnapshot> getChildren() {
        return Collections.emptyList();
    }

    public <T> T getValue(Class<T> valueType) {
        return null;
    }
}
