/*
 * Parses a <firmware> element with optional <chip> and <version> children into a FirmwareInfo. A
 * missing child stays null, and other children are ignored because strict is false.
 */
package com.calbetro.wellet.provisioning.model.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "firmware", strict = false)
public class FirmwareInfoXml {
    @Element(name = "chip", required = false)
    private String chip;
    @Element(name = "version", required = false)
    private String version;

    public FirmwareInfoXml() {
    }

    public FirmwareInfo toFirmwareInfo() {
        return new FirmwareInfo(chip, version);
    }
}
