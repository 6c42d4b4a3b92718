/*
 * Converts provisioning model objects to and from XML through the inherited mSerializer, using a
 * dedicated XML wrapper class for each model. Parsing reads the response into the wrapper type and
 * then asks the wrapper for the plain model. Serializing builds a wrapper from the model, writes
 * it into an in-memory StringWriter and returns the collected text. Any exception thrown by a read
 * or write call is rethrown as a ParseException carrying the original as its cause. Exceptions
 * from building or converting a wrapper happen outside the try blocks and propagate as they are.
 */
package com.calbetro.wellet.provisioning.parse.prov;

import android.util.Log;

import com.calbetro.wellet.provisioning.model.common.SystemIdXml;
import com.calbetro.wellet.provisioning.model.common.SystemIdentification;
import com.calbetro.wellet.provisioning.model.prov.ApList;
import com.calbetro.wellet.provisioning.model.prov.ApListXml;
import com.calbetro.wellet.provisioning.model.prov.Httpd;
import com.calbetro.wellet.provisioning.model.prov.HttpdXml;
import com.calbetro.wellet.provisioning.model.prov.NetworkConfig;
import com.calbetro.wellet.provisioning.model.prov.NetworkConfigXml;
import com.calbetro.wellet.provisioning.model.prov.ScanParams;
import com.calbetro.wellet.provisioning.model.prov.ScanParamsXml;
import com.calbetro.wellet.provisioning.model.prov.UtcTime;
import com.calbetro.wellet.provisioning.model.prov.UtcTimeXml;
import com.calbetro.wellet.provisioning.model.prov.Verification;
import com.calbetro.wellet.provisioning.model.prov.VerificationXml;
import com.calbetro.wellet.provisioning.model.prov.Wps;
import com.calbetro.wellet.provisioning.model.prov.WpsXml;
import com.calbetro.wellet.provisioning.parse.common.ParseException;
import com.calbetro.wellet.provisioning.parse.common.XmlParseStrategy;

import java.io.StringWriter;
import java.io.Writer;

public class XmlParseStrategyProvisioning extends XmlParseStrategy implements ParseStrategyProvisioning{

	@Override
	public NetworkConfig parseNetwork(String response) throws ParseException {
		NetworkConfigXml nwXml = new NetworkConfigXml();
		try {
			// Any failure the read throws, checked or runtime, is caught because the handler takes
			// Exception, and it comes back as a ParseException.
			nwXml = mSerializer.read(NetworkConfigXml.class, response);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		// Conversion to the model runs outside the try, so an exception it throws is not wrapped
		// as a ParseException.
		return nwXml.toNetworkConfig();
	}

	@Override
	public ApList parseApList(String response) throws ParseException {
		ApListXml apListXml = new ApListXml();
		try {
			apListXml = mSerializer.read(ApListXml.class, response);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		return apListXml.toApList();
	}

	@Override
	public Httpd parseHttpd(String response) throws ParseException {
		HttpdXml httpdXml = new HttpdXml();
		try {
			httpdXml = mSerializer.read(HttpdXml.class, response);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		return httpdXml.toHttpd();
	}

	@Override
	public String serializeHttpd(Httpd httpd) throws ParseException {
		// The wrapper is built from the model before the try, so a failure while building it is
		// not converted to a ParseException.
		HttpdXml httpdXml = new HttpdXml(httpd);
		Writer writer = new StringWriter();
		try {
			mSerializer.write(httpdXml, writer);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		// Only reached after a successful write, so the returned text is never a partial document
		// left by a failed write.
		return writer.toString();
	}

	@Override
	public String serializeNetwork(NetworkConfig networkConfig)
			throws ParseException {
		
		Log.i("TEST","HERE IS XmlParseStrategyProvisioning > serializeNetwork");
			NetworkConfigXml nwXml = new NetworkConfigXml(networkConfig);
			Writer writer = new StringWriter();
			try {
				mSerializer.write(nwXml, writer);
			} catch (Exception e) {
				throw new ParseException(e);
			}
			return writer.toString();
	}
	
	public Verification parseVerify(String response) throws ParseException {
		VerificationXml verifyXml = new VerificationXml();
		try {
			verifyXml = mSerializer.read(VerificationXml.class, response);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		return verifyXml.toVerification();
	}

	public String serializeVerify(Verification verifyConfig)
			throws ParseException {
			// Verification is the one model this class can write that the JSON strategy cannot,
			// since the JSON strategy returns null for this call.
			VerificationXml verifyXml = new VerificationXml(verifyConfig);
			Writer writer = new StringWriter();
			try {
				mSerializer.write(verifyXml, writer);
			} catch (Exception e) {
				throw new ParseException(e);
			}
			return writer.toString();
	}

	@Override
	public Wps parseWps(String response) throws ParseException {
		
		WpsXml wpsXml = new WpsXml();
		try {
			wpsXml = mSerializer.read(WpsXml.class, response);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		return wpsXml.toWps();
	}

	@Override
	public String serializeWps(Wps wpsInfo) throws ParseException{
		WpsXml wpsXml = new WpsXml(wpsInfo);
		Writer writer = new StringWriter();
		try {
			mSerializer.write(wpsXml, writer);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		return writer.toString();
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
	public UtcTime parseUtcTime(String response) throws ParseException {
		UtcTimeXml utcTimeXml = new UtcTimeXml();
		try {
			utcTimeXml = mSerializer.read(UtcTimeXml.class, response);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		return utcTimeXml.toUtcTime();
	}

	@Override
	public String serializeUtcTime(UtcTime utcTime) throws ParseException {
		UtcTimeXml utctimeXml = new UtcTimeXml(utcTime);
		Writer writer = new StringWriter();
		try {
			mSerializer.write(utctimeXml, writer);
		}
		catch (Exception e) {
			throw new ParseException(e);
		}
		return writer.toString();
	}

	@Override
	public String serializeSystemIdentification(SystemIdentification systemId) throws ParseException {
		SystemIdXml sysIdXml = new SystemIdXml(systemId);
		Writer writer = new StringWriter();
		try {
			mSerializer.write(sysIdXml, writer);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		return writer.toString();
	}

	@Override
	public ScanParams parseScanParams(String response) throws ParseException {
		ScanParamsXml spXml = new ScanParamsXml();
		try {
			spXml = mSerializer.read(ScanParamsXml.class, response);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		return spXml.toScanParams();
	}

	@Override
	public String serializeScanParams(ScanParams params) throws ParseException {
		ScanParamsXml spXml = new ScanParamsXml(params);
		// Each call gets a fresh StringWriter, so output from separate calls never mixes even
		// though mSerializer is shared.
		Writer writer = new StringWriter();
		try {
			mSerializer.write(spXml, writer);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		return writer.toString();
	}
}
