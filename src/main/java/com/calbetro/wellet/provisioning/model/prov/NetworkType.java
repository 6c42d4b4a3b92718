package com.calbetro.wellet.provisioning.model.prov;

/**
 * @brief The NetworkType enum lists all possible wireless network types.
 */
public enum NetworkType {

    /**
     * connection is to an access point
     */
    INFRA("infra"),
    /**
     * connection is peer to peer (ad-hoc)
     */
    IBSS("ad-hoc"),
    /**
     * identifying missing elements in communication
     */
    UNKNOWN("unknown");

    private final String type;

    NetworkType(String name) {
        type = name;
    }

    public String type() {
        return type;
    }

    /**
     * @brief Gets the NetworkType instance that matching the specified wireless connection mode.
     * @param type The wireless connection mode.
     * @return The NetworkType matching the specified wireless connection mode, else UNKNOWN
     */
    public static NetworkType getByType(String type) {
        // Exact match, ignoring case. "INFRA" gives INFRA, "infrastructure" gives UNKNOWN, and
        // null matches nothing.
        for(NetworkType network : NetworkType.values()) {
            if(network.type().equalsIgnoreCase(type)) {
                return network;
            }
        }
        return NetworkType.UNKNOWN;
    }

}
