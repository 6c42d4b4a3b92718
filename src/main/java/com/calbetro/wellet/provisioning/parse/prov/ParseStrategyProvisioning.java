/*
 * Declares the provisioning parse and serialize operations that both the XML and JSON strategies
 * implement, so ParsingContextProvisioning can pick either one by content type and call the same
 * method. Each parse method takes a raw response string and returns a model object, and each
 * serialize method goes the other way. Both directions report failure through ParseException.
 */
package com.calbetro.wellet.provisioning.parse.prov;

import com.calbetro.wellet.provisioning.model.common.SystemIdentification;
import com.calbetro.wellet.provisioning.model.prov.ApList;
import com.calbetro.wellet.provisioning.model.prov.Httpd;
import com.calbetro.wellet.provisioning.model.prov.NetworkConfig;
import com.calbetro.wellet.provisioning.model.prov.ScanParams;
import com.calbetro.wellet.provisioning.model.prov.UtcTime;
import com.calbetro.wellet.provisioning.model.prov.Verification;
import com.calbetro.wellet.provisioning.model.prov.Wps;
import com.calbetro.wellet.provisioning.parse.common.ParseException;
import com.calbetro.wellet.provisioning.parse.common.ParseStrategy;

public interface ParseStrategyProvisioning extends ParseStrategy{
	
	ApList parseApList(String response) throws ParseException;
	Httpd parseHttpd(String response) throws ParseException;
	String serializeHttpd(Httpd httpd) throws ParseException;
	NetworkConfig parseNetwork(String response) throws ParseException;
	String serializeNetwork(NetworkConfig networkConfig) throws ParseException;
	/**
	 * Implementations may return null here: the JSON strategy does so for every input.
	 */
	Verification parseVerify(String response) throws ParseException;
	String serializeVerify(Verification verifyConfig) throws ParseException;
	Wps parseWps(String response) throws ParseException;
    String serializeWps(Wps wps) throws ParseException;
    SystemIdentification parseSystemIdentification(String response) throws ParseException;
	String serializeSystemIdentification(SystemIdentification systemId) throws ParseException;
	UtcTime parseUtcTime(String response) throws ParseException;
	String serializeUtcTime(UtcTime utcTime) throws ParseException;
	ScanParams parseScanParams(String response) throws ParseException;
	String serializeScanParams(ScanParams params) throws ParseException;
}
