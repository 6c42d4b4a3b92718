/*
 * Turns numeric verification error codes into user-facing messages by looking them up in a fixed
 * table. Any code outside that table gets a generic fallback message.
 */
package com.calbetro.wellet.provisioning.model.prov;

public class VerificationUtils {

    private VerificationUtils() {}

    /**
     * Index 0 holds an empty string that is never returned, because the range check in the lookup
     * rejects code 0.
     */
    private static String[] VERIFICATION_FAILURE_ERROR_CODE_MESSAGES = {
            "",
            "Access Point not found. Please verify the SSID",
            "Failed to Connect",
            "Authentication failed. Please verify the password"
    };

    /**
     * Only codes 1 through length minus 1 index the table. For example, 2 returns "Failed to
     * Connect", while 0, -1 or 4 return "Unknown error".
     */
    public static String getVerificationFailureMessageForErrorCode(int errorCode) {
        return (errorCode <= 0 || errorCode >= VERIFICATION_FAILURE_ERROR_CODE_MESSAGES.length)? "Unknown error" : VERIFICATION_FAILURE_ERROR_CODE_MESSAGES[errorCode];
    }
}
