/*
 * Converts between the <httpd> element, with <username> and <password> children, and the Httpd
 * model, in both directions.
 */
package com.calbetro.wellet.provisioning.model.prov;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "httpd", strict = false)
public class HttpdXml {
    @Element(name = "username", required = false)
    private String username;
    @Element(name = "password", required = false)
    private String password;

    public HttpdXml() {
    }

    /**
     * A null httpd leaves both elements out.
     */
    public HttpdXml(Httpd httpd) {
        // With a null httpd both fields stay null, so the parser writes neither child.
        if (httpd != null) {
            this.username = httpd.getUsername();
            this.password = httpd.getPassword();
        }
    }

    /**
     * Children missing from the XML give null fields in the Httpd.
     */
    public Httpd toHttpd() {
        return new Httpd(username, password);
    }
}
