// Stand-in for Connect SDK's LaunchSession (not served by any registry): handed back in a
// MediaLaunchObject; callers only keep it.
package com.connectsdk.service.sessions;

public class LaunchSession {
}
