/*
 * Converts provisioning model objects to and from JSON text for the provisioning parse-strategy
 * interface. Each parse method hands the response and a target class to the inherited fromJson
 * helper. Each serialize method instead calls the inherited mGson.toJson directly with the
 * declared model class, so this class adds no ParseException wrapping on the write path. The
 * verification pair differs from the rest: both methods return null without reading their
 * argument, and ParsingContextProvisioning passes that null straight through when JSON is
 * selected.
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
import com.calbetro.wellet.provisioning.parse.common.JsonParseStrategy;
import com.calbetro.wellet.provisioning.parse.common.ParseException;

public class JsonParseStrategyProvisioning extends JsonParseStrategy implements ParseStrategyProvisioning {

	@Override
	public NetworkConfig parseNetwork(String response) throws ParseException {
		// Gson returns null for a null or empty response. Malformed JSON is a ParseException, as in
		// every parse method in this class.
		return fromJson(response, NetworkConfig.class);
	}
	

	@Override
	public String serializeNetwork(NetworkConfig networkConfig) throws ParseException{
		 // The class argument fixes which type's fields are written, rather than leaving it to the
		 // runtime class of the argument.
		 return mGson.toJson(networkConfig,NetworkConfig.class);
	}

	@Override
	public String serializeHttpd(Httpd httpd) throws ParseException{
		  return mGson.toJson(httpd,Httpd.class);
	}
	
	@Override
	public Httpd parseHttpd(String response) throws ParseException {
		return fromJson(response, Httpd.class);
	}

	@Override
	public ApList parseApList(String response) throws ParseException {
		return fromJson(response, ApList.class);
	}

	// Verification is not supported in JSON format
	public Verification parseVerify(String response) throws ParseException {
		// Any response, well-formed or not, yields null here and never an exception.
		return null;
	}
	 
	public String serializeVerify(Verification verifyConfig) throws ParseException {
		// Likewise yields null for any Verification, including null, instead of a JSON string.
		return null;
	}

	@Override
	public Wps parseWps(String response) throws ParseException {
		return fromJson(response, Wps.class);
	}

	@Override
	public String serializeWps(Wps wps) throws ParseException {
		return mGson.toJson(wps,Wps.class);
	}

	@Override
	public SystemIdentification parseSystemIdentification(String response) throws ParseException {
		return fromJson(response, SystemIdentification.class);
	}
	
	@Override
	public UtcTime parseUtcTime(String response) throws ParseException {
		return fromJson(response, UtcTime.class);
	}

	@Override
	public String serializeSystemIdentification(SystemIdentification systemId) throws ParseException {
		 return mGson.toJson(systemId,SystemIdentification.class);
	}

	@Override
	public ScanParams parseScanParams(String response) throws ParseException {
		return fromJson(response, ScanParams.class);
	}

	@Override
	public String serializeScanParams(ScanParams params) throws ParseException {
		return mGson.toJson(params,ScanParams.class);
	}

	@Override
	public String serializeUtcTime(UtcTime utcTime) throws ParseException {
		return mGson.toJson(utcTime,UtcTime.class);
	}


}
