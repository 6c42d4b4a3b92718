package com.calbetro.wellet.provisioning.model.prov;

/**
 * @brief The SecurityMode enum lists all possible security modes that provisioner supports.
 */
public enum SecurityMode {
    /**
     * network left unprotected
     */
    NONE ( "none" ),
    /**
     * WPA Personal uses a pre-shared key.
     */
    WPA_PERSONAL ( "wpa-personal" ),
    /**
     * WPA Enterprise uses an authentication server (RADIUS or EAP server) to authenticate
     * each user or device before it is allowed to access the network.
     */
    WPA_ENTERPRISE ( "wpa-enterprise" ),
    /**
     *  Wired Equivalent Privacy.
     */
    WEP ( "wep" ),
    UNKNOWN("unknown");

    private final String mode;

    SecurityMode(String mode) {
        this.mode = mode;
    }

    public String mode() {
        return mode;
    }

    /**
     * @brief Gets the SecurityMode instance that matching the specified wireless connection mode.
     * @param mode The wireless connection mode.
     * @return The SecurityMode instance, else UNKNOWN
     */
    public static SecurityMode getByMode(String mode) {
        // Substring match in declaration order, after lowercasing the input. "WPA-Personal-AES"
        // gives WPA_PERSONAL, but "wpa2-personal" contains no listed mode and gives UNKNOWN.
        for(SecurityMode sm : SecurityMode.values()) {
            // A null mode matches nothing and returns UNKNOWN.
            if ( mode != null){
                if ( mode.toLowerCase().contains(sm.mode()) ){
                    return sm;
                }
            }
        }
        return SecurityMode.UNKNOWN;
    }
}
