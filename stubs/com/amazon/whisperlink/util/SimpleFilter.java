// Stand-in for Amazon WhisperLink's SimpleFilter (not served by any registry): service-id filters.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;

/**
 * Both filters only hold the service id, plus a device for ServiceIdDeviceFilter, which
 * WhisperLinkUtil.quickDescriptionLookup reads.
 */
public class SimpleFilter {
    public static class ServiceIdFilter extends DescriptionFilter {
        public ServiceIdFilter(String sid) {
            this.sid = sid;
        }
    }

    public static class ServiceIdDeviceFilter {
        final String sid;
        final Device device;

        public ServiceIdDeviceFilter(String sid, Device device) {
            this.sid = sid;
            this.device = device;
        }
    }
}
