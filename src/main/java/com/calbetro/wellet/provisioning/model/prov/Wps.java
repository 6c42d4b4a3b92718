/*
 * Plain value object for WPS settings (enabled flag, mode and PIN) that serves as response data;
 * the two-argument constructor sets the PIN to an empty string instead of null.
 */
package com.calbetro.wellet.provisioning.model.prov;

import com.calbetro.wellet.provisioning.model.common.IGetResponseData;

public class Wps implements IGetResponseData {

    private boolean enabled;
    private String mode;
    private String pin;

    public Wps() {
    }

    public Wps(boolean enabled, String mode, String pin) {
        this.enabled = enabled;
        this.mode = mode;
        this.pin = pin;
    }

    public Wps(boolean enabled, String mode) {
        this(enabled, mode, "");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getMode() {
        return mode;
    }

    public String getPin() {
        return pin;
    }
}
