package com.calbetro.wellet.provisioning.model.prov;

/**
 * @brief The RegulatoryDomain enum lists all possible regulatory domains for WiFi region
 */
public enum RegulatoryDomain {

    /**
     *  The FCC (Federal Communications Commission) is an independent agency of the United States government. It
     *  regulates interstate and international communications by radio, television, wire, satellite, and cable in all 50 states, the District of
     *  Columbia, and U.S. territories.
     */
    FCC ("fcc"),
    /**
     *  European Telecommunications Standards Institute (ETSI), is an independent standardization organization
     *  of the telecommunications industry (both fixed and mobile) in Europe, with worldwide influence.
     */
    ETSI("etsi"),
    /**
     *  Japanese regulatory domain (TELEC).
     */
    TELEC("telec"),
    /**
     * Also the fallback for null or unmatched input, and "unknown" itself maps back here.
     */
    UNKNOWN("unknown");

    private String domain;

    RegulatoryDomain(String domain) {
        this.domain = domain;
    }

    /**
     * @brief Gets the network regulatory purposes domain
     * @return Returns the network regulatory purposes domain
     */
    public String domain() {
        return domain;
    }

    /**
     * @brief Gets the RegulatoryDomain instance whose domain is contained in the specified string.
     * @param domain The regulatory domain string.
     * @return The RegulatoryDomain instance, else UNKNOWN
     */
    public static RegulatoryDomain getByDomain(String domain) {
        // Substring match on the lowercased input, in declaration order, so the first domain
        // contained wins. "FCC-US" gives FCC, and a string holding both "fcc" and "etsi" gives
        // FCC.
        for(RegulatoryDomain rd : RegulatoryDomain.values()) {
            // A null domain skips every entry and ends at UNKNOWN.
            if(domain != null) {
                if( domain.toLowerCase().contains(rd.domain())) {
                    return rd;
                }
            }
        }
        return RegulatoryDomain.UNKNOWN;
    }
}
