// Stand-in for Connect SDK's WebAppLauncher (not served by any registry): callers only keep the
// capability object, so it declares nothing.
package com.connectsdk.service.capability;

public interface WebAppLauncher {
}
