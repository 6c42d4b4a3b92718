/*
 * Holds the chip name and firmware version string that the device reports; both are set only
 * through the constructor.
 */
package com.calbetro.wellet.provisioning.model.common;

/**
 * The chip is one of the Constant.GS..._STRING names.
 */
public class FirmwareInfo implements IGetResponseData {
    private String chip;
    private String version;

    public FirmwareInfo() {
    }

    public FirmwareInfo(String chip, String version) {
        this.chip = chip;
        this.version = version;
    }

    public String getChip() {
        return chip;
    }

    public String getVersion() {
        return version;
    }
}
