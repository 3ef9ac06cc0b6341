// Stand-in for Connect SDK's MouseControl (not served by any registry): the device's pointer.
// move(float, float) is here as well because a Kotlin caller passes Floats, which Kotlin does not
// widen to Double.
package com.connectsdk.service.capability;

public interface MouseControl {
    void connectMouse();

    void disconnectMouse();

    void click();

    void move(double dx, double dy);

    void move(float dx, float dy);
}
