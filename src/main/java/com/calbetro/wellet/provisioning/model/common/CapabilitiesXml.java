/*
 * Parses a <capabilities> element and turns its <capability> entries into a Capabilities model.
 */
package com.calbetro.wellet.provisioning.model.common;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads <capabilities> holding one <capability> element per feature.
 */
@Root(name = "capabilities", strict = false)
public class CapabilitiesXml {
    @ElementList(entry = "capability", inline = true, required = false)
    private List<String> capabilities;

    public CapabilitiesXml() {
    }

    /**
     * With no <capability> element the field stays null, so an empty list is passed instead and
     * callers always get a non-null list.
     */
    public Capabilities toCapabilities() {
        return new Capabilities(capabilities == null ? new ArrayList<String>() : capabilities);
    }
}
