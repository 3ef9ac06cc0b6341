// Stand-in for Google Play services' IObjectWrapper (not served by any registry): an object
// handed across a binder.
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
