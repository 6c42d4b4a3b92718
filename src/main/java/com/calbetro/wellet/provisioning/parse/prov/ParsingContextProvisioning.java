/*
 * Routes each provisioning parse or serialize call to an XML or a JSON strategy, chosen at call
 * time by the inherited content-type checks. One instance of each strategy is built in the
 * constructor and reused for every call, and the content type is read again on each call rather
 * than fixed at construction. Every method has the same shape: XML is tested first, then JSON, and
 * if neither matches a ParseException is thrown instead of returning null. A null result therefore
 * comes from the chosen strategy itself, never from the routing.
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
import com.calbetro.wellet.provisioning.parse.common.ParsingContext;

public class ParsingContextProvisioning extends ParsingContext {

	/**
	 * Created once in the constructor and never reassigned in this class; it handles every call
	 * while the content type reports XML.
	 */
	private XmlParseStrategyProvisioning xmlParseStrategy;
	private JsonParseStrategyProvisioning jsonParseStrategy;

	/**
	 * Both strategies are built up front, so either format can be served without a null check on
	 * the fields.
	 */
	public ParsingContextProvisioning() {
		xmlParseStrategy = new XmlParseStrategyProvisioning();
		jsonParseStrategy = new JsonParseStrategyProvisioning();

	}

	public ApList parseApList(String response) throws ParseException {
		// Stays null only if the chosen strategy returns null; the else branch throws, so the
		// unsupported case never reaches the return.
		ApList output = null;
		// XML wins when both checks pass because it is tested first. A ParseException from the
		// chosen strategy propagates unchanged and never falls through to the other format.
		if (isXmlContentType())
			output = xmlParseStrategy.parseApList(response);
		else if (isJsonContentType())
			output = jsonParseStrategy.parseApList(response);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");

		return output;
	}

	public Httpd parseHttpd(String response) throws ParseException {
		Httpd output = null;
		if (isXmlContentType())
			output = xmlParseStrategy.parseHttpd(response);
		else if (isJsonContentType())
			output = jsonParseStrategy.parseHttpd(response);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");

		return output;
	}
	
	/**
	 * Serialization uses the same content-type choice as parsing, so a model parsed as XML is
	 * written back as XML as long as the content type is unchanged in between.
	 */
	public String serializeHttpd(Httpd httpd) throws ParseException  {
		String output = null;
		if (isXmlContentType())
			output = xmlParseStrategy.serializeHttpd(httpd);
		else if (isJsonContentType())
			output = jsonParseStrategy.serializeHttpd(httpd);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");

		return output;
	}

	public NetworkConfig parseNetwork(String response) throws ParseException  {
		NetworkConfig nwc = null;
		if (isXmlContentType())
			nwc = xmlParseStrategy.parseNetwork(response);
		else if (isJsonContentType())
			nwc = jsonParseStrategy.parseNetwork(response);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");

		return nwc;
	}
	public String serializeNetwork(NetworkConfig networkConfig) throws ParseException {
		String serial = null;
		if (isXmlContentType())
			serial = xmlParseStrategy.serializeNetwork(networkConfig);
		else if (isJsonContentType())
			serial = jsonParseStrategy.serializeNetwork(networkConfig);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");

		return serial;
	}
	
	public Wps parseWps(String response) throws ParseException {
		Wps wps = null;
		if (isXmlContentType())
			wps = xmlParseStrategy.parseWps(response);
		else if (isJsonContentType())
			wps = jsonParseStrategy.parseWps(response);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");
		return wps;
	}
	/**
	 * The Wps argument is forwarded as is; neither branch checks it for null, so that is left to
	 * the chosen strategy.
	 */
	public String serializeWps(Wps wps) throws ParseException {
		String serial = null;
		if (isXmlContentType())
			serial = xmlParseStrategy.serializeWps(wps);
		else if (isJsonContentType())
			serial = jsonParseStrategy.serializeWps(wps);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");

		return serial;
	}
	/**
	 * API to parse System ID from received response
	 * @param response
	 * @return
	 * @throws ParseException
	 */
	public SystemIdentification parseSystemIdentification(String response) throws ParseException {
		SystemIdentification device = null;
		if (isXmlContentType())
			device = xmlParseStrategy.parseSystemIdentification(response);
		else if (isJsonContentType())
			device = jsonParseStrategy.parseSystemIdentification(response);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");
		return device;
	}

	public UtcTime parseUtcTime(String response) throws ParseException {
		UtcTime utcTime = null;
		if (isXmlContentType())
			utcTime = xmlParseStrategy.parseUtcTime(response);
		else if (isJsonContentType())
			utcTime = jsonParseStrategy.parseUtcTime(response);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");
		return utcTime;
	}

	/**
	 * API to serialize SystemIdentification
	 * @param systemId
	 * @return
	 * @throws ParseException
	 */
	public String serializeSystemIdentification(SystemIdentification systemId) throws ParseException {
		String serial = null;
		if (isXmlContentType())
			serial = xmlParseStrategy.serializeSystemIdentification(systemId);
		else if (isJsonContentType())
			serial = jsonParseStrategy.serializeSystemIdentification(systemId);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");

		return serial;
	}


	/**
	 * Returns the chosen strategy's string unchanged; no trimming or other text handling happens
	 * at this layer.
	 */
	public String serializeUtcTime(UtcTime utcTime) throws ParseException {
		String serial = null;
		if (isXmlContentType())
			serial = xmlParseStrategy.serializeUtcTime(utcTime);
		else if (isJsonContentType())
			serial = jsonParseStrategy.serializeUtcTime(utcTime);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");

		return serial;
	}

	/**
	 * API to parse Scan Params
	 * @param response
	 * @return
	 * @throws ParseException
	 */
	public ScanParams parseScanParams(String response) throws ParseException {
		ScanParams scanParams = null;
		if (isXmlContentType())
			scanParams = xmlParseStrategy.parseScanParams(response);
		else if (isJsonContentType())
			scanParams = jsonParseStrategy.parseScanParams(response);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");
		return scanParams;
	}
	
	public String serializeScanParams(ScanParams params) throws ParseException  {
		String output = null;
		if (isXmlContentType())
			output = xmlParseStrategy.serializeScanParams(params);
		else if (isJsonContentType())
			output = jsonParseStrategy.serializeScanParams(params);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");

		return output;
	}

	/**
	 * Under JSON this returns null for every response, because the JSON strategy never reads
	 * verification data; only the XML path produces a Verification.
	 */
	public Verification parseVerify(String response) throws ParseException {
		Verification verification = null;
		if (isXmlContentType())
			verification = xmlParseStrategy.parseVerify(response);
		else if (isJsonContentType())
			verification = jsonParseStrategy.parseVerify(response);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");

		return verification;
	}

	/**
	 * Under JSON content type this always returns null.
	 */
	public String serializeVerify(Verification verifyConfig) throws ParseException {
		String serial = null;
		// Under XML the XML strategy wraps and writes the verification, and any failure in that
		// write arrives here as a ParseException.
		if (isXmlContentType())
			serial = xmlParseStrategy.serializeVerify(verifyConfig);
		else if (isJsonContentType())
			serial = jsonParseStrategy.serializeVerify(verifyConfig);
		else
			throw new ParseException(
					"Invalid Content type. Only XML and JSON are supported");

		return serial;
	}
}
