/*
 * Parses XML responses with one Simple XML Persister into the intermediate Xml classes and then
 * converts each into its model object; it also writes system identification back to XML. Each
 * method catches any exception from the serializer and rethrows it wrapped in a ParseException, so
 * callers see one checked error type. The conversion step, such as toApiVersion, runs outside the
 * try block, so exceptions from it are not wrapped.
 */
package com.calbetro.wellet.provisioning.parse.common;

import com.calbetro.wellet.provisioning.model.common.ApiVersion;
import com.calbetro.wellet.provisioning.model.common.ApiVersionXml;
import com.calbetro.wellet.provisioning.model.common.Capabilities;
import com.calbetro.wellet.provisioning.model.common.CapabilitiesXml;
import com.calbetro.wellet.provisioning.model.common.FirmwareInfo;
import com.calbetro.wellet.provisioning.model.common.FirmwareInfoXml;
import com.calbetro.wellet.provisioning.model.common.SystemIdXml;
import com.calbetro.wellet.provisioning.model.common.SystemIdentification;

import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class XmlParseStrategy implements ParseStrategy {

    protected Serializer mSerializer = new Persister();

    @Override
    public ApiVersion parseApiVersion(String response) throws ParseException {
        // This first instance is replaced by the result of read, and is discarded unused when read
        // throws.
        ApiVersionXml versionXml = new ApiVersionXml();
        try {
            versionXml = mSerializer.read(ApiVersionXml.class, response);
        } catch (Exception e) {
            throw new ParseException(e);
        }
        return versionXml.toApiVersion();
    }

    @Override
    public FirmwareInfo parseFirmwareInfo(String response) throws ParseException {
        FirmwareInfoXml fwXml = new FirmwareInfoXml();
        try {
            fwXml = mSerializer.read(FirmwareInfoXml.class, response);
        } catch (Exception e) {
            throw new ParseException(e);
        }
        return fwXml.toFirmwareInfo();
    }

    @Override
    public SystemIdentification parseSystemIdentification(String response) throws ParseException {
        SystemIdXml sysIdXml = new SystemIdXml();
        try {
            sysIdXml = mSerializer.read(SystemIdXml.class, response);
        } catch (Exception e) {
            throw new ParseException(e);
        }
        return sysIdXml.toSystemId();
    }

    @Override
    public String serializeSystemIdentification(SystemIdentification systemId) throws ParseException {
        // Wraps the model in SystemIdXml so Simple XML can write its annotated form into an
        // in-memory StringWriter. The text collected there is returned.
        SystemIdXml sysIdXml = new SystemIdXml(systemId);
        StringWriter writer = new StringWriter();

        try {
            mSerializer.write(sysIdXml, writer);
        } catch (Exception e) {
            throw new ParseException(e);
        }

        return writer.toString();
    }

    @Override
    public Capabilities parseCapabilities(String response) throws ParseException {
        CapabilitiesXml capability = new CapabilitiesXml();
        try {
            capability = mSerializer.read(CapabilitiesXml.class, response);
        } catch (Exception e) {
            throw new ParseException(e);
        }
        return capability.toCapabilities();
    }
}
