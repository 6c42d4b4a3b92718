/*
 * Common contract for turning raw response text into model objects and for serializing system
 * identification back to text; XmlParseStrategy and JsonParseStrategy implement it for each
 * format. Every method reports failure as the checked ParseException.
 */
package com.calbetro.wellet.provisioning.parse.common;

import com.calbetro.wellet.provisioning.model.common.ApiVersion;
import com.calbetro.wellet.provisioning.model.common.Capabilities;
import com.calbetro.wellet.provisioning.model.common.FirmwareInfo;
import com.calbetro.wellet.provisioning.model.common.SystemIdentification;

public interface ParseStrategy {

    public ApiVersion parseApiVersion(String response) throws ParseException;

    public FirmwareInfo parseFirmwareInfo(String response) throws ParseException;

    public SystemIdentification parseSystemIdentification(String response) throws ParseException;

    public String serializeSystemIdentification(SystemIdentification systemId) throws ParseException;

    public Capabilities parseCapabilities(String content) throws ParseException;
}
