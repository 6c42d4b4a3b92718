/*
 * Parses JSON responses into API version, firmware, system identification and capabilities objects
 * with one shared Gson instance, and serializes system identification back to JSON. Every parse
 * method goes through fromJson, which turns Gson's unchecked JsonParseException into the checked
 * ParseException that ParseStrategy declares.
 */
package com.calbetro.wellet.provisioning.parse.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calbetro.wellet.provisioning.model.common.ApiVersion;
import com.calbetro.wellet.provisioning.model.common.Capabilities;
import com.calbetro.wellet.provisioning.model.common.FirmwareInfo;
import com.calbetro.wellet.provisioning.model.common.SystemIdentification;

public class JsonParseStrategy implements ParseStrategy {

    protected final Gson mGson = new Gson();

    /**
     * Reads response as the given type; malformed JSON, which Gson reports unchecked, is wrapped
     * in a ParseException.
     */
    protected <T> T fromJson(String response, Class<T> type) throws ParseException {
        try {
            // For a null or empty response, Gson returns null instead of throwing, so callers can
            // receive null.
            return mGson.fromJson(response, type);
        } catch (JsonParseException e) {
            throw new ParseException(e);
        }
    }

    @Override
    public ApiVersion parseApiVersion(String response) throws ParseException {
        return fromJson(response, ApiVersion.class);
    }

    @Override
    public FirmwareInfo parseFirmwareInfo(String response) throws ParseException {
        return fromJson(response, FirmwareInfo.class);
    }
    
    @Override
    public SystemIdentification parseSystemIdentification(String response) throws ParseException {
        return fromJson(response, SystemIdentification.class);
    }
    
    @Override
    public String serializeSystemIdentification(SystemIdentification systemId) throws ParseException {
    	// Writes systemId directly with Gson without going through fromJson, so nothing in this
    	// method throws ParseException.
    	return mGson.toJson(systemId, SystemIdentification.class);
    }

    @Override
    public Capabilities parseCapabilities(String content) throws ParseException {
    	return fromJson(content, Capabilities.class);
    }
}
