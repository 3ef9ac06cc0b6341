// Stand-in for Amazon WhisperLink's ExtendedInfo (not served by any registry): a device's maker,
// model and capability dictionary.
package com.amazon.whisperlink.service;

public class ExtendedInfo {
    private String manufacturer;
    private String model;
    private Dictionary capabilities;
    private boolean manufacturerIsSet;
    private boolean modelIsSet;
    private boolean capabilitiesIsSet;

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setManufacturerIsSet(boolean value) {
        manufacturerIsSet = value;
    }

    public void setModelIsSet(boolean value) {
        modelIsSet = value;
    }

    public Dictionary getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(Dictionary capabilities) {
        this.capabilities = capabilities;
    }

    public void setCapabilitiesIsSet(boolean value) {
        capabilitiesIsSet = value;
    }
}
