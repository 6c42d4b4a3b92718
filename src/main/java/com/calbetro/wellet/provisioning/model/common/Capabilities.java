/*
 * Holds the capability names parsed from a device response; the default list is empty, and
 * getCapabilities returns that same list, not a copy.
 */
package com.calbetro.wellet.provisioning.model.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the features the device offers.
 */
public class Capabilities implements IGetResponseData {
    private List<String> capabilities = new ArrayList<String>();

    public Capabilities() {
    }

    public Capabilities(List<String> capabilities) {
        this.capabilities = capabilities;
    }

    public List<String> getCapabilities() {
        return capabilities;
    }
}
