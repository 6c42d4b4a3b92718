/*
 * Builds a network configuration XML string by hand from values set through the setters: a mode,
 * then one client holding one wireless block and one ip block. The fields are read only when
 * getConfigXML runs, so every value must be set before it is called. SSID, password and wepauth
 * are escaped; mode, channel, security and ip_type are inserted as they are.
 */
package com.calbetro.wellet.provisioning.parse;

public class NetworkXmlMaker {
	private String mode;
	private int channel;
	private String ssid;
    private String security;
    private String password;
    private String wepauth;
	private String ip_type;
	
	public NetworkXmlMaker(String mode){
        this.mode = mode;
	}
	
	public String getConfigXML(){
		StringBuffer strBuf = new StringBuffer();
	    strBuf.append("<network>");
	    strBuf.append("<mode>" + mode + "</mode>");
	    strBuf.append("<client>");
	    strBuf.append("<wireless>");
	    strBuf.append("<channel>" + channel + "</channel>");
	    // escapeXml returns null for a null value, and string concatenation then writes the text
	    // "null" inside the element.
	    strBuf.append("<ssid>" + escapeXml(ssid) + "</ssid>");
        strBuf.append("<security>" + security + "</security>");
        // The password element is written unless the security string contains "none".
        // String.valueOf turns a null security into "null", so a password is still written in that
        // case. For example, "none" omits the password and "wpa2" includes it.
        if(!String.valueOf(security).contains("none")) {
            strBuf.append("<password>" + escapeXml(password) + "</password>");
        }
        // Added only for security values containing "wep". Such a value also passes the check
        // above, so both the password and wepauth are written.
        if(String.valueOf(security).contains("wep")) {
            strBuf.append("<wepauth>"+escapeXml(wepauth)+"</wepauth>");
        }

		strBuf.append("</wireless>");
		strBuf.append("<ip>" );
		strBuf.append("<ip_type>" + ip_type + "</ip_type>");
		strBuf.append("</ip>");
	  	strBuf.append("</client>");
	    strBuf.append("</network>");
	    return strBuf.toString();
	}

	// Escapes XML special characters in user-supplied values; null stays null
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// "&" must be replaced first. Otherwise the "&" in the entities added later would be
		// escaped again, and "a<b" would become "a&amp;lt;b" instead of "a&lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}


	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getWepauth() {
		return wepauth;
	}

	public void setWepauth(String wepauth) {
		this.wepauth = wepauth;
	}

	public String getIp_type() {
		return ip_type;
	}

	public void setIp_type(String ip_type) {
		this.ip_type = ip_type;
	}

	
}
