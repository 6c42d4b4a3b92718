/*
 * Holds the device's name and MAC address as parsed from a response; both are set only through the
 * constructor.
 */
package com.calbetro.wellet.provisioning.model.common;

public class SystemIdentification implements IGetResponseData {
    private String name;
    private String macAddress;

    public SystemIdentification() {
    }

    public SystemIdentification(String name, String macAddress) {
        this.name = name;
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
