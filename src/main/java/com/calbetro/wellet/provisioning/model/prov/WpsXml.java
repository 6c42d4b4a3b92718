/*
 * Maps WPS settings to the XML element "wps" with Simple XML and converts them to and from Wps by
 * copying the three fields one to one.
 */
package com.calbetro.wellet.provisioning.model.prov;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "wps", strict = false)
public class WpsXml {

	@Element(name = "enabled", required = false)
	private boolean enabled;
	@Element(name = "mode", required = false)
	private String mode;
	@Element(name = "pin", required = false)
	private String pin;

    public WpsXml() {
    }

    public WpsXml(boolean enabled, String mode, String pin) {
        this.enabled = enabled;
        this.mode = mode;
        this.pin = pin;
    }

    /**
     * The PIN defaults to an empty string, as in Wps.
     */
    public WpsXml(boolean enabled, String mode) {
        this(enabled, mode, "");
    }

	/**
	 * A null wps leaves enabled false and both mode and pin null.
	 */
	public WpsXml(Wps wps) {
		if (wps != null) {
            this.enabled = wps.isEnabled();
            this.mode = wps.getMode();
            this.pin = wps.getPin();
		}
	}

	public Wps toWps() {
        Wps wps = new Wps(this.enabled, this.mode, this.pin);
        return wps;
	}
}
