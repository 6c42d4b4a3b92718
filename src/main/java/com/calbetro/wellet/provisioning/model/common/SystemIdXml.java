/*
 * Maps the <system> element, with its <name> and <mac_addr> children, to and from
 * SystemIdentification; strict false skips any other child.
 */
package com.calbetro.wellet.provisioning.model.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "system", strict = false)
public class SystemIdXml {
    @Element(name = "name", required = false)
    private String name;
    @Element(name = "mac_addr", required = false)
    private String macAddress;

    public SystemIdXml() {
    }

    /**
     * A null systemId leaves both elements out.
     */
    public SystemIdXml(SystemIdentification systemId) {
        if (systemId != null) {
            this.name = systemId.getName();
            this.macAddress = systemId.getMacAddress();
        }
    }

    /**
     * Elements that were missing from the XML come back as null fields in the result.
     */
    public SystemIdentification toSystemId() {
        return new SystemIdentification(name, macAddress);
    }
}
