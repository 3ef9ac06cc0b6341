// Stand-in for Connect SDK's DLNAService (not served by any registry): only named in
// DiscoveryManager.registerDeviceService; every found device gets the one HTTP DeviceService.
package com.connectsdk.service;

public class DLNAService {
}
