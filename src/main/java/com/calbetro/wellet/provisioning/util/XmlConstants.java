/*
 * Holds string constants for writing and reading XML network settings: literal opening and closing
 * tags, bare element names, and the allowed text values for mode, security, ip_type, wepauth and
 * WPS mode. Each member is a fixed public String with no behavior, so a tag's open, close and bare
 * forms have to be edited together to stay matched.
 */
package com.calbetro.wellet.provisioning.util;

public class XmlConstants {

	// TODO make these to enum wherever possible
	// start tag constants
	public final static String OPEN_TAG_NETWORK 			= "<network>";
	/**
	 * Each OPEN_TAG is its TAG_ name wrapped in angle brackets, as "ssid" becomes "<ssid>".
	 */
	public final static String OPEN_TAG_WIRELESS 			= "<wireless>";
	public final static String OPEN_TAG_AP 					= "<ap>";
	public final static String OPEN_TAG_CLIENT 				= "<client>";
	public final static String OPEN_TAG_CHANNEL 			= "<channel>";
	public final static String OPEN_TAG_SSID 				= "<ssid>";
	public final static String OPEN_TAG_MODE 				= "<mode>";
	public final static String OPEN_TAG_SECURITY 			= "<security>";
	public final static String OPEN_TAG_WEPAUTH 			= "<wepauth>";
	public final static String OPEN_TAG_USERNAME			= "<username>";
	public final static String OPEN_TAG_PASSWORD 			= "<password>";	
	public final static String OPEN_TAG_HTTPD 				= "<httpd>";
	/**
	 * This has the same text as OPEN_TAG_PASSWORD; only the enclosing httpd element, not the tag
	 * itself, tells this password apart from the other one.
	 */
	public final static String OPEN_TAG_HTTPD_PASSWORD 		= "<password>";
	public final static String OPEN_TAG_IPTYPE 				= "<ip_type>";
	public final static String OPEN_TAG_GATEWAY 			= "<gateway>";
	public final static String OPEN_TAG_DNSADDR 			= "<dns_addr>";
	public final static String OPEN_TAG_IPADDR 				= "<ip_addr>";
	public final static String OPEN_TAG_IP 					= "<ip>";
	public final static String OPEN_TAG_SUBNETMASK 			= "<subnetmask>";
	public final static String OPEN_TAG_SCANPARAMS 			= "<scan_params>";
	public final static String OPEN_TAG_SCANTIME 			= "<scan_time>";
	
	// end tag constants
	public final static String CLOSE_TAG_NETWORK 			= "</network>";
	/**
	 * Each CLOSE_TAG pairs with the OPEN_TAG of the same suffix by adding a slash, as "<ssid>"
	 * becomes "</ssid>".
	 */
	public final static String CLOSE_TAG_WIRELESS 			= "</wireless>";
	public final static String CLOSE_TAG_AP 				= "</ap>";
	public final static String CLOSE_TAG_CLIENT 			= "</client>";
	public final static String CLOSE_TAG_CHANNEL 			= "</channel>";
	public final static String CLOSE_TAG_SSID 				= "</ssid>";
	public final static String CLOSE_TAG_MODE 				= "</mode>";
	public final static String CLOSE_TAG_SECURITY 			= "</security>";
	public final static String CLOSE_TAG_WEPAUTH 			= "</wepauth>";
	public final static String CLOSE_TAG_USERNAME		 	= "</username>";
	public final static String CLOSE_TAG_PASSWORD 			= "</password>";
	public final static String CLOSE_TAG_HTTPD 				= "</httpd>";
	/**
	 * This is identical to CLOSE_TAG_PASSWORD, so searching for it also finds the end of the other
	 * password element.
	 */
	public final static String CLOSE_TAG_HTTPD_PASSWORD 	= "</password>";
	public final static String CLOSE_TAG_IPTYPE 			= "</ip_type>";
	public final static String CLOSE_TAG_GATEWAY 			= "</gateway>";
	public final static String CLOSE_TAG_DNSADDR 			= "</dns_addr>";
	public final static String CLOSE_TAG_IPADDR 			= "</ip_addr>";
	public final static String CLOSE_TAG_IP 				= "</ip>";
	public final static String CLOSE_TAG_SUBNETMASK 		= "</subnetmask>";
	public final static String CLOSE_TAG_SCANPARAMS 		= "</scan_params>";
	public final static String CLOSE_TAG_SCANTIME 			= "</scan_time>";

	/**
	 * Bare element names without brackets, for comparing against names read from a document.
	 */
	public final static String TAG_NETWORK 					= "network";
	public final static String TAG_WIRELESS 				= "wireless";
	public final static String TAG_AP 						= "ap";
	public final static String TAG_CLIENT 					= "client";
	public final static String TAG_CHANNEL 					= "channel";
	public final static String TAG_SSID 					= "ssid";
	public final static String TAG_MODE 					= "mode";
	public final static String TAG_SECURITY 				= "security";
	public final static String TAG_WEPAUTH 					= "wepauth";
	public final static String TAG_USERNAME 				= "username";
	public final static String TAG_PASSWORD 				= "password";
	public final static String TAG_HTTPD 					= "httpd";
	/**
	 * This equals TAG_PASSWORD, so a name comparison alone matches both.
	 */
	public final static String TAG_HTTPD_PASSWORD 			= "password";
	public final static String TAG_IPTYPE 					= "ip_type";
	public final static String TAG_GATEWAY 					= "gateway";
	public final static String TAG_DNSADDR 					= "dns_addr";
	public final static String TAG_IPADDR 					= "ip_addr";
	public final static String TAG_IP 						= "ip";
	public final static String TAG_SUBNETMASK 				= "subnetmask";
	public final static String TAG_SCANPARAMS 				= "scan_params";
	public final static String TAG_SCANTIME 				= "scan_time";
	
	// values for operating modes
	public final static String VAL_MODE_CLIENT 		= "client";
	/**
	 * The "client" mode value above has the same text as TAG_CLIENT, so a plain text search can
	 * confuse a value with an element name.
	 */
	public final static String VAL_MODE_LIMITEDAP 	= "limited-ap";
	
	// values for security modes
	public final static String VAL_SECURITY_WPA_ENTERPRISE 	= "wpa-enterprise";
	/**
	 * Security values are lowercase and hyphenated, so an exact equals comparison rejects other
	 * spellings.
	 */
	public final static String VAL_SECURITY_WPA 			= "wpa-personal";
	public final static String VAL_SECURITY_WEP 			= "wep";
	public final static String VAL_SECURITY_NONE 			= "none";
	
	// values for ip types
	public final static String VAL_IPTYPE_DHCP 	= "dhcp";
	public final static String VAL_IPTYPE_STATIC = "static";
	
	// values for wep auth
	public final static String VAL_WEPAUTH_OPEN 	= "open";
	/**
	 * Text values for the wepauth element, for open or shared WEP authentication.
	 */
	public final static String VAL_WEPAUTH_SHARED 	= "shared";
	
	//values for wps mode
	public final static String VAL_WPSMODE_PIN 			= "pin";
	/**
	 * "pbc" is the push-button WPS mode and "pin" the PIN mode; no WPS tag is defined here.
	 */
	public final static String VAL_WPSMODE_PUSHBUTTON 	= "pbc";
	
}
