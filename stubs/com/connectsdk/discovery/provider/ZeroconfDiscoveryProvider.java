// Stand-in for Connect SDK's ZeroconfDiscoveryProvider (not served by any registry): only named in
// DiscoveryManager.registerDeviceService; DiscoveryManager itself does the SSDP search.
package com.connectsdk.discovery.provider;

public class ZeroconfDiscoveryProvider {
}
