/*
 * Holds the username and password for the device's web server as a response model; both are fixed
 * at construction.
 */
package com.calbetro.wellet.provisioning.model.prov;

import com.calbetro.wellet.provisioning.model.common.IGetResponseData;

/**
 * The login of the device's web server.
 */
public class Httpd implements IGetResponseData {
    private String username;
    private String password;

    public Httpd() {
    }

    public Httpd(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
