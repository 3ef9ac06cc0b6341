// Stand-in for Amazon WhisperLink's DescriptionFilter (not served by any registry): selects services by
// service id.
package com.amazon.whisperlink.service;

public class DescriptionFilter {
    public String sid;
}
