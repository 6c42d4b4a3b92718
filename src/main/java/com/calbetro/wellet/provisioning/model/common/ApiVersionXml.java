/*
 * Parses a <version> element and converts it into the ApiVersion model.
 */
package com.calbetro.wellet.provisioning.model.common;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The version is the element's text, as in <version>1.0</version>.
 */
@Root(name = "version", strict = false)
public class ApiVersionXml {
    @Text(required = false)
    private String version;

    public ApiVersionXml() {
    }

    /**
     * When the element has no text, the ApiVersion holds a null version.
     */
    public ApiVersion toApiVersion() {
        return new ApiVersion(version);
    }
}
