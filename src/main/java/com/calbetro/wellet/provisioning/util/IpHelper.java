package com.calbetro.wellet.provisioning.util;

public class IpHelper {

    /**
     * Builds the query suffix, e.g. "?current_ip=" followed by getIpAddress().
     */
    public static String getCurrentIpAddressQueryParam() {
        return String.format("?current_ip=%s", getIpAddress());
    }

    public static String getIpAddress() {
        return "192.168.1.1";
    }
}
