package com.calbetro.wellet.provisioning.parse.common;

import com.calbetro.wellet.provisioning.model.common.ApiVersion;
import com.calbetro.wellet.provisioning.model.common.Capabilities;
import com.calbetro.wellet.provisioning.model.common.FirmwareInfo;
import com.calbetro.wellet.provisioning.model.common.SystemIdentification;

/**
 * Parsing strategy implementation for response values
 */
public class ParsingContext {

    /**
     * null means XML. See isXmlContentType.
     */
    protected String contentType;
    /**
     * Both strategies are created up front, and each method chooses one per call from contentType.
     */
    private XmlParseStrategy xmlParseStrategy = new XmlParseStrategy();
    private JsonParseStrategy jsonParseStrategy = new JsonParseStrategy();

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Parse the global API version information
     * 
     * @param response API version information in XML or JSON
     * @return an API version representation object
     */
    public ApiVersion parseApiVersion(String response) throws ParseException {
        ApiVersion version;
        if (isXmlContentType()) {
            version = xmlParseStrategy.parseApiVersion(response);
        } else if (isJsonContentType()) {
            version = jsonParseStrategy.parseApiVersion(response);
        } else {
            // Reached for any other type, for example "text/plain". Nothing is parsed.
            throw new ParseException("Invalid Content type. Only XML and JSON are supported");
        }
        return version;
    }

    /**
     * Parse the global Firmware information
     * 
     * @param response Firmware information in XML or JSON
     * @return an Firmware information object
     */
    public FirmwareInfo parseFirmwareInfo(String response) throws ParseException {
        FirmwareInfo info;
        if (isXmlContentType()) {
            info = xmlParseStrategy.parseFirmwareInfo(response);
        } else if (isJsonContentType()) {
            info = jsonParseStrategy.parseFirmwareInfo(response);
        } else {
            throw new ParseException("Invalid Content type. Only XML and JSON are supported");
        }
        return info;
    }

    /**
     * XML is the default, and a null content type counts as XML. Matching is by substring, so
     * "application/xml; charset=utf-8" also matches.
     */
    protected boolean isXmlContentType() {
        return contentType == null || contentType.contains("text/xml")
                || contentType.contains("application/xml");
    }

    /**
     * Only called after isXmlContentType returned false, which guarantees contentType is non-null
     * here. The XML check must stay first in every method.
     */
    protected boolean isJsonContentType() {
        return contentType.contains("text/json")
                || contentType.contains("application/json");
    }

    /**
     * Parse the global system identification information.
     * 
     * @param response content to parse
     * 
     * @return SystemIdentification
     * @throws ParseException if the content cannot be parsed according to the
     *             system identification schema
     */
    public SystemIdentification parseSystemIdentification(String response) throws ParseException {
        SystemIdentification identification;
        if (isXmlContentType()) {
            identification = xmlParseStrategy.parseSystemIdentification(response);
        } else if (isJsonContentType()) {
            identification = jsonParseStrategy.parseSystemIdentification(response);
        } else {
            throw new ParseException("Invalid Content type. Only XML and JSON are supported");
        }
        return identification;
    }

    /**
     * Serialize the system identification
     * 
     * @param systemId the system identification information to serialize
     * @return the serialized SystemIdentification
     * @throws ParseException if the content cannot be serialized according to
     *             the SystemIdentification schema
     */
    public String serializeSystemIdentification(SystemIdentification systemId) throws ParseException {
        String serialized;
        if (isXmlContentType()) {
            serialized = xmlParseStrategy.serializeSystemIdentification(systemId);
        } else if (isJsonContentType()) {
            serialized = jsonParseStrategy.serializeSystemIdentification(systemId);
        } else {
            throw new ParseException("Invalid Content type. Only XML and JSON are supported");
        }
        return serialized;
    }

    /**
     * Parse the capabilities information
     * 
     * @param response XML or JSON content with capabilities data
     * @return a capabilities object
     */
    public Capabilities parseCapabilities(String response) throws ParseException {
    	Capabilities capabilities;
        if (isXmlContentType()) {
            capabilities = xmlParseStrategy.parseCapabilities(response);
        } else if (isJsonContentType()) {
            capabilities = jsonParseStrategy.parseCapabilities(response);
        } else {
            throw new ParseException("Invalid Content type. Only XML and JSON are supported");
        }
        return capabilities;
    }
}
