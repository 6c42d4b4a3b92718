/*
 * Builds the current-IP query parameter by formatting a constant template with the fixed address
 * that getIpAddress returns.
 */
package com.calbetro.wellet.provisioning.util;

import com.calbetro.wellet.common.Constant;

public class IpHelper {

    public static String getCurrentIpAddressQueryParam() {
        return String.format(Constant.FORMAT_QUERY_PARAM_CURRENT_IP_ADDRESS, getIpAddress());
    }

    public static String getIpAddress() {
        return "192.168.1.1";
    }
}
