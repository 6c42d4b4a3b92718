/*
 * Holds the device's API version string as one of the parsed response models; it is fixed at
 * construction.
 */
package com.calbetro.wellet.provisioning.model.common;

public class ApiVersion implements IGetResponseData {
    private String version;

    public ApiVersion() {
    }

    public ApiVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
