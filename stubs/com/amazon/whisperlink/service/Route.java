// Stand-in for Amazon WhisperLink's Route (not served by any registry): how a device is reached on one
// transport; the values of Device.getRoutes().
package com.amazon.whisperlink.service;

public class Route {
}
