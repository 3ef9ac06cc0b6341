// Stand-in for Amazon WhisperLink's Dictionary (not served by any registry): string entries.
package com.amazon.whisperlink.service;

import java.util.Map;

public class Dictionary {
    private Map<String, String> entries;
    private boolean entriesIsSet;

    public Map<String, String> getEntries() {
        return entries;
    }

    public void setEntries(Map<String, String> entries) {
        this.entries = entries;
    }

    public void setEntriesIsSet(boolean value) {
        entriesIsSet = value;
    }
}
