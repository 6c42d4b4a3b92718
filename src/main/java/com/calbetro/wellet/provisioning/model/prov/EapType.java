/*
 * Names the EAP methods by the lower-case text used for them in device messages, and maps that
 * text back to a constant.
 */
package com.calbetro.wellet.provisioning.model.prov;

/**
 * @brief The EapType enum lists the EAP methods of WPA Enterprise networks.
 */
public enum EapType {

    PEAP("peap"),
    TTLS("ttls"),
    TLS("tls"),
    FAST("fast"),
    LEAP("leap"),
    /**
     * identifying missing elements in communication
     */
    UNKNOWN("unknown");

    private final String type;

    EapType(String name) {
        type = name;
    }

    public String type() {
        return type;
    }

    /**
     * @brief Gets the EapType instance matching the specified EAP method, ignoring case.
     * @return The matching EapType, else UNKNOWN
     */
    public static EapType getByType(String type) {
        // Checks the constants in declaration order and returns the first match. A null type
        // matches nothing, because equalsIgnoreCase is false for null, so it gives UNKNOWN.
        for(EapType eap : EapType.values()) {
            if(eap.type().equalsIgnoreCase(type)) {
                return eap;
            }
        }
        return EapType.UNKNOWN;
    }
}
