/*
 * Runs a Wi-Fi provisioning flow on one screen: a three-page guide, then a scan that fetches an
 * access-point list over HTTP, then a panel where the user picks security details for one access
 * point, then a POST of an XML network configuration. The screens are stacked RelativeLayouts
 * shown and hidden by visibility. The flags isGuide, isConfigurationMode, isWifiSetting and
 * isComplete record which layer is up and decide what the back key and the popup's confirm button
 * do. Both network calls run in AsyncTasks whose onPostExecute returns to the UI thread and either
 * fills the list or shows a popup. initialize must run before any listener fires, because every
 * listener uses the views it looks up.
 */
package com.calbetro.wellet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calbetro.wellet.R;
import com.calbetro.wellet.common.Constant;
import com.calbetro.wellet.provisioning.model.common.RestResult;
import com.calbetro.wellet.provisioning.model.prov.AccessPoint;
import com.calbetro.wellet.provisioning.model.prov.SecurityMode;
import com.calbetro.wellet.provisioning.parse.NetworkXmlMaker;
import com.calbetro.wellet.provisioning.parse.common.ParseException;
import com.calbetro.wellet.provisioning.parse.prov.ParsingContextProvisioning;
import com.calbetro.wellet.provisioning.util.IpHelper;
import com.calbetro.wellet.provisioning.util.UIHelper;
import com.calbetro.wellet.utils.PrefsUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkActivity extends Activity {
    
    @SuppressWarnings("unused")
    private static final String TAG = "NetworkActivity";
    
    /**
     * Option keys for showNetworkPopup(String), which picks the popup's title and content strings
     * from them. NOT_SB_AP and COMPLETE also change what the confirm button does. ERROR produces
     * no popup. USER is never passed to the one-argument overload; validationNetworkConfig passes
     * it with its own strings.
     */
    private static final String NOT_SB_AP = "not_smartbalance_ap";
    private static final String SEARCH_FAIL = "accesspoint_search_fail";
    private static final String COMPLETE = "configuration_complete";
    private static final String FAIL = "configuration_fail";
    private static final String COMM_ERROR = "communication_error";
    private static final String ERROR = "error";
    private static final String USER = "user_modification";

    /**
     * Holds the activity itself, so the AsyncTasks can write preferences and getWiFiSSID can reach
     * the Wi-Fi system service.
     */
    private Context mContext;
    
    /**
     * True until the guide is left through the skip button or the back key. While it is true, back
     * leaves the guide and starts a scan instead of closing the activity.
     */
    private boolean isGuide = true;
    /**
     * Set when a list item opens the configuration panel. While it is set, back only hides that
     * panel and clears the flag.
     */
    private boolean isConfigurationMode = false;
    /**
     * Recomputed on every popup: true only for NOT_SB_AP, in which case confirm also opens the
     * system Wi-Fi settings.
     */
    private boolean isWifiSetting = false;
    /**
     * Set only by the COMPLETE popup, so that confirm closes the activity.
     * showNetworkPopup(String) resets it at the start of each call. The three-argument overload
     * used for USER popups leaves it untouched.
     */
    private boolean isComplete = false;

    private RelativeLayout networkLayoutGuide;
    private RelativeLayout networkLayoutScan;
    private RelativeLayout networkLayoutProgress;
    private RelativeLayout networkLayoutConfiguration;
    private RelativeLayout networkLayoutPopup;
    
    private ViewPager networkPager;
    private NetworkPagerAdapter networkPagerAdapter;
    
    /**
     * One page indicator per guide page. Its size of 3 matches NetworkPagerAdapter.getCount and
     * the cases 0 to 2 in changeNavigator.
     */
    private ImageView[] networkPageBtn = new ImageView[3];
    private Button networkPagerSkipBtn;
    private Button networkPagerWifiBtn;
    
    private ListView networkScanList;
    private ScanListAdapter networkScanListAdapter;
    /**
     * The latest scan task, kept so onDestroy can cancel it while a request is still running.
     */
    private ATaskGetApList aTaskGetApList;
    private Button networkScanRefresh;
    
    /**
     * The access point picked from the list. It is null until an item is clicked, and
     * startSubmitNetworkConfiguration reads its SSID, channel and security mode.
     */
    private AccessPoint mAccessPoint;
    
    private TextView networkConfigurationInfo;
    private EditText network_ssid_value;
    private EditText network_band_value;
    private EditText network_channel_value;
    private EditText network_security_value;
    private RadioGroup rgIpType;
    private Button networkConfigurationApplyBtn;
    
    private TextView networkPopupTitle;
    private TextView networkPopupContent;
    private Button networkPopupConfirm;
    
    private TextView tvTitleBar;

    private TextView tvKeyIndex;
    private Spinner spinnerKeyIndex;

    /**
     * tvWepKey and valWepKey serve both as the WEP key field and as the WPA passphrase field.
     * setDataToUI swaps the label text, and validation and submission read the same EditText for
     * either mode.
     */
    private TextView tvWepKey;
    private EditText valWepKey;

    private TextView tvAuthMode;
    private Spinner spinnerAuthMode;

    private CheckBox showPassword;

    private Button networkConfigureParams;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before initialize, because every findViewById call there
        // resolves against it.
        this.setContentView(R.layout.activity_network);
        super.onCreate(savedInstanceState);
        
        mContext = this;
        
        initialize();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        // cancel(true) interrupts the background request. AsyncTask then calls onCancelled instead
        // of onPostExecute, so no popup or list update is attempted after destruction.
        if(aTaskGetApList != null) {
            aTaskGetApList.cancel(true);
        }
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        // Back is handled in layers: the guide gives way to the scan list, an open configuration
        // panel is closed, and only otherwise does the activity finish.
        if(isGuide) {
            isGuide = false;
            networkLayoutGuide.setVisibility(View.GONE);
            networkLayoutScan.setVisibility(View.VISIBLE);
            startScan();
        } else if(isConfigurationMode) {
            isConfigurationMode = false;
            networkLayoutConfiguration.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
    
    /*************************************************************************************
     *  INITIALIZE METHOD
     *************************************************************************************/
    private void initialize() {
        /**
         * LAYOUT
         */
        networkLayoutGuide = (RelativeLayout) this.findViewById(R.id.network_layout_guide);
        networkLayoutScan = (RelativeLayout) this.findViewById(R.id.network_layout_scan);
        networkLayoutProgress = (RelativeLayout) this.findViewById(R.id.network_layout_progress);
        networkLayoutConfiguration = (RelativeLayout) this.findViewById(R.id.network_layout_configuration);
        networkLayoutPopup = (RelativeLayout) this.findViewById(R.id.network_layout_popup);
        
        /**
         * GUIDE_PAGE
         */
        networkPager = (ViewPager) this.findViewById(R.id.network_pager);
        // The pager builds its three guide pages from this inflater.
        networkPagerAdapter = new NetworkPagerAdapter(this.getLayoutInflater());
        networkPager.setAdapter(networkPagerAdapter);
        // The listener only updates the page dots. Nothing calls changeNavigator for the first
        // page, so the dots start in whatever state the layout declares.
        networkPager.addOnPageChangeListener(pageChangeListener);
        
        networkPageBtn[0] = (ImageView) this.findViewById(R.id.network_page_btn_1);
        networkPageBtn[1] = (ImageView) this.findViewById(R.id.network_page_btn_2);
        networkPageBtn[2] = (ImageView) this.findViewById(R.id.network_page_btn_3);
        
        networkPagerSkipBtn = (Button) this.findViewById(R.id.network_pager_skip_btn);
        networkPagerWifiBtn = (Button) this.findViewById(R.id.network_pager_wifi_btn);
        // All buttons share btnClickListener, which dispatches on the view id. A new button needs
        // both a listener registration and a matching case there.
        networkPagerSkipBtn.setOnClickListener(btnClickListener);
        networkPagerWifiBtn.setOnClickListener(btnClickListener);
        
        /**
         * SCAN_LIST
         */
        networkScanList = (ListView) this.findViewById(R.id.network_scan_list);
        networkScanList.setOnItemClickListener(itemClickListener);
        networkScanListAdapter = new ScanListAdapter();
        networkScanList.setAdapter(networkScanListAdapter);
        
        networkScanRefresh = (Button) this.findViewById(R.id.network_scan_btn_refresh);
        networkScanRefresh.setOnClickListener(btnClickListener);
        
        /**
         * CONFIGURE
         */
        networkConfigurationInfo = (TextView) this.findViewById(R.id.network_configuration_info);
        network_ssid_value = (EditText) this.findViewById(R.id.network_ssid_value);
        network_band_value = (EditText) this.findViewById(R.id.network_band_value);
        network_channel_value = (EditText) this.findViewById(R.id.network_channel_value);
        network_security_value = (EditText) this.findViewById(R.id.network_security_value);
        rgIpType = (RadioGroup) this.findViewById(R.id.rgIpType);
        
        // DHCP is preselected. Submission sends "dhcp" only while rbDhcp is checked, and "static"
        // for any other checked id.
        rgIpType.check(R.id.rbDhcp);
        
        tvTitleBar = (TextView) this.findViewById(R.id.tvTitleBar);

        /**
         * WEP
         */
        tvKeyIndex = (TextView) this.findViewById(R.id.key_index);
        
        spinnerKeyIndex = (Spinner) this.findViewById(R.id.key_index_spinner);
        tvWepKey = (TextView) this.findViewById(R.id.wep_hex_key_tv);
        valWepKey = (EditText) this.findViewById(R.id.wep_hex_key_value);
        // Masks the key or passphrase as it is typed.
        valWepKey.setTransformationMethod(new PasswordTransformationMethod());
        
        tvAuthMode = (TextView) this.findViewById(R.id.wep_authmode_tv);
        spinnerAuthMode = (Spinner) this.findViewById(R.id.wep_authmode_spinner);
        showPassword = (CheckBox) this.findViewById(R.id.show_pwd);
                
        networkConfigurationApplyBtn = (Button) this.findViewById(R.id.network_configuration_apply_btn);
        networkConfigurationApplyBtn.setOnClickListener(btnClickListener);
        
        /**
         * POPUP
         */
        networkPopupTitle = (TextView) this.findViewById(R.id.network_popup_tv_title);
        networkPopupContent = (TextView) this.findViewById(R.id.network_popup_tv_content);
        networkPopupConfirm = (Button) this.findViewById(R.id.network_popup_btn_confirm);
        // The popup's single confirm button either closes the activity, opens the Wi-Fi settings,
        // or just hides the popup, depending on isComplete and isWifiSetting.
        networkPopupConfirm.setOnClickListener(btnClickListener);

        networkConfigureParams = (Button) this.findViewById(R.id.network_scan_btn_configure_params);
        networkConfigureParams.setOnClickListener(btnClickListener);
    }
    
    /*************************************************************************************
     *  CONFIGURATION LAYOUT - SET DATA TO UI
     *************************************************************************************/
    private void setDataToUI(AccessPoint accessPoint) {
        // Called each time a list item is tapped, so every field is rewritten for the newly chosen
        // access point.
        tvTitleBar.setText("Connect to "+accessPoint.getSsid());
        // Hides all key, index and auth-mode controls first, so that fields left over from an
        // earlier access point's mode never remain visible. Each case below reshows only the
        // fields its mode needs.
        UIHelper.hide(tvWepKey,valWepKey,spinnerKeyIndex,tvKeyIndex,spinnerAuthMode,tvAuthMode);
        network_ssid_value.setText(accessPoint.getSsid());
        network_channel_value.setText(Integer.toString(accessPoint.getChannel()));
        network_security_value.setText(accessPoint.getSecurity().mode());
        // Re-enabled on every call, because the WPA_ENTERPRISE case disables it and the same panel
        // is reused for the next access point.
        networkConfigurationApplyBtn.setEnabled(true);

        // A missing or blank band is replaced with "2.4GHz". The value is written back into the
        // AccessPoint object as well as into the field.
        if (accessPoint.getBandType() == null || accessPoint.getBandType().trim().equals("")) accessPoint.setBandType("2.4GHz");
        network_band_value.setText(accessPoint.getBandType());

        // The enum is recovered from its mode string. WEP shows the key, key index and auth mode
        // controls. WPA_PERSONAL shows only the passphrase field and empties it. WPA_ENTERPRISE
        // blocks applying the configuration. Any other mode shows no password fields.
        switch(SecurityMode.getByMode(accessPoint.getSecurity().mode())) {
            case WEP:{
                networkConfigurationInfo.setText(getString(R.string.network_setting_configuration_mode_str_1));
                UIHelper.show(tvWepKey,valWepKey,spinnerKeyIndex,tvKeyIndex,spinnerAuthMode,tvAuthMode);
                tvWepKey.setText(getString(R.string.network_setting_configuration_info_str_13));
                break;
            }
            case WPA_PERSONAL:{
                networkConfigurationInfo.setText(getString(R.string.network_setting_configuration_mode_str_1));
                UIHelper.show(tvWepKey,valWepKey);
                tvWepKey.setText(getString(R.string.network_setting_configuration_info_str_14));
                valWepKey.setText("");
                break;
            }
            case WPA_ENTERPRISE:{
                networkConfigurationInfo.setText(getString(R.string.network_setting_configuration_mode_str_4));
                networkConfigurationApplyBtn.setEnabled(false);
                break;
            }
            default:{
                networkConfigurationInfo.setText(getString(R.string.network_setting_configuration_mode_str_5));
                break;
            }
        }
    }

    /*************************************************************************************
     *  SCAN FUNCTIONS
     *************************************************************************************/
    private void startScan() {
        // Scanning goes ahead only when the phone is connected to a network whose SSID contains
        // "smartbalanceap", ignoring case and surrounding whitespace. A connected SSID such as
        // "SmartBalanceAP_1" passes; otherwise a popup offers the Wi-Fi settings.
        if (getWiFiSSID(mContext).trim().toLowerCase().contains("smartbalanceap")) {
            StringBuilder sb = new StringBuilder(Constant.REQUEST_URL);
            // The request URL is REQUEST_URL, then GS_REST_URL_APLIST, then the current-IP query
            // parameter from IpHelper.
            sb.append(Constant.GS_REST_URL_APLIST).append(IpHelper.getCurrentIpAddressQueryParam());
            // The list is emptied before the request, so a failed scan leaves an empty list rather
            // than stale results.
            networkScanListAdapter.removeAll();
            networkScanListAdapter.notifyDataSetChanged();
            aTaskGetApList = new ATaskGetApList();
            // The arguments are the URL and a content type, read in that order as urlStr[0] and
            // urlStr[1] in doInBackground.
            aTaskGetApList.execute(sb.toString(), "text/xml");
        } else {
            showNetworkPopup(NOT_SB_AP);
        }
    }
    
    private void parseApList(RestResult restResult) {
        // Parses the XML response body into AccessPoint objects and appends them to the adapter in
        // document order, with one notify at the end. Items are added only after parsing succeeds,
        // so a ParseException adds nothing and shows the search-failure popup.
        ParsingContextProvisioning mParsingContext = new ParsingContextProvisioning();
        List<AccessPoint> mAccessPoints = new ArrayList<AccessPoint>();
        
        try {
            mAccessPoints = mParsingContext.parseApList(restResult.getResponseBody()).getApList();

            for (int i = 0; i < mAccessPoints.size(); i++) {
                networkScanListAdapter.addItem(mAccessPoints.get(i));
            }
            networkScanListAdapter.notifyDataSetChanged();
        } catch (ParseException e) {
            e.printStackTrace();
            showNetworkPopup(SEARCH_FAIL);
        }
    }
    
    /*************************************************************************************
     *  UI METHODS
     *************************************************************************************/
    private void changeNavigator(int position) {
        // All three dots are reset to off, then the selected one is lit. The last page, position
        // 2, also relabels the skip button with the OK string. A position outside 0 to 2 leaves
        // every dot off.
        networkPageBtn[0].setImageResource(R.drawable.guide_page_off);
        networkPageBtn[1].setImageResource(R.drawable.guide_page_off);
        networkPageBtn[2].setImageResource(R.drawable.guide_page_off);
        switch(position) {
            case 0:
                networkPageBtn[position].setImageResource(R.drawable.guide_page_on);
                networkPagerSkipBtn.setText(getString(R.string.network_setting_pager_skip_btn_str));
                break;
            case 1:
                networkPageBtn[position].setImageResource(R.drawable.guide_page_on);
                networkPagerSkipBtn.setText(getString(R.string.network_setting_pager_skip_btn_str));
                break;
            case 2:
                networkPageBtn[position].setImageResource(R.drawable.guide_page_on);
                networkPagerSkipBtn.setText(getString(R.string.network_setting_pager_ok_btn_str));
                break;
            default:
                break;
        }
    }

    private void startSubmitNetworkConfiguration() {
        // Validation comes first. When it fails it has already shown its own popup, and nothing is
        // sent.
        if(validationNetworkConfig(SecurityMode.getByMode(mAccessPoint.getSecurity().mode()))) {
            NetworkXmlMaker xmlMaker = new NetworkXmlMaker("client");

            xmlMaker.setChannel(mAccessPoint.getChannel());
            xmlMaker.setSsid(mAccessPoint.getSsid());
            // Only the DHCP radio button maps to "dhcp"; any other checked id is sent as "static".
            xmlMaker.setIp_type(rgIpType.getCheckedRadioButtonId() == R.id.rbDhcp ? "dhcp" : "static");

            switch(SecurityMode.getByMode(mAccessPoint.getSecurity().mode())) {
                case WEP:{
                    xmlMaker.setSecurity("wep");
                    // WEP sends the selected key-index item text, a colon, then the key. For
                    // example, item "1" with key "0123456789" gives "1:0123456789".
                    xmlMaker.setPassword(spinnerKeyIndex.getSelectedItem().toString() + ":" + valWepKey.getText().toString());
                    // Spinner position 0 means open authentication; every other position means
                    // shared.
                    if (spinnerAuthMode.getSelectedItemPosition() == 0) xmlMaker.setWepauth("open");
                    else xmlMaker.setWepauth("shared");
                    break;
                }
                case WPA_PERSONAL:{
                    xmlMaker.setSecurity("wpa-personal");
                    xmlMaker.setPassword(valWepKey.getText().toString());
                    break;
                }
                // This case is not reached, because validationNetworkConfig returns false for
                // WPA_ENTERPRISE and submission stops before this switch.
                case WPA_ENTERPRISE:{
                    break;
                }
                default:{
                    xmlMaker.setSecurity("none");
                    xmlMaker.setPassword("");
                    break;
                }
            }
            
            StringBuilder sb = new StringBuilder(Constant.REQUEST_URL);
            // Same URL pattern as the scan, but with the GS_REST_URL_NETWORK path.
            sb.append(Constant.GS_REST_URL_NETWORK).append(IpHelper.getCurrentIpAddressQueryParam());

            // Argument order is URL, XML body, content type, matching dataStr[0] to dataStr[2] in
            // ATaskSubmitNetworkConfig.doInBackground.
            new ATaskSubmitNetworkConfig().execute(sb.toString(),xmlMaker.getConfigXML(),"text/xml");
        }
    }
    private boolean validationNetworkConfig(SecurityMode security) {
        boolean result = false;
        // Returns true only when the key field suits the mode; each rejection also shows a USER
        // popup explaining it. WEP needs exactly 10 characters, each 0-9, A-F or a-f (the ASCII
        // ranges 48-57, 65-70 and 97-102). For example, "12345abcdE" passes, while "12345abcdg"
        // stops at 'g' with a popup.
        String pwdVal = valWepKey.getText().toString();
        switch(security) {
            case WEP:{
                // WEP key must be 10 hexadecimal digits
                if (pwdVal.length() == 10) {
                    // The loop stops at the first bad character, so at most one popup is shown.
                    // result ends true only if every character passed.
                    for (int i = 0; i < pwdVal.length(); i++) {
                        char asciiCode = pwdVal.charAt(i);
                        if ( (asciiCode >= 48 && asciiCode <= 57) || (asciiCode >= 65 && asciiCode <= 70) || (asciiCode >= 97 && asciiCode <= 102) ) {
                            result = true;
                        } else {
                            result = false;
                            showNetworkPopup(USER, 
                                    getString(R.string.network_setting_configuration_pass_error_str_0), 
                                    getString(R.string.network_setting_configuration_pass_error_str_1));
                            break;
                        }
                    }
                } else {
                    showNetworkPopup(USER,
                            getString(R.string.network_setting_configuration_pass_error_str_0),
                            getString(R.string.network_setting_configuration_pass_error_str_2));
                }
                break;
            }
            case WPA_PERSONAL:{
                // A WPA passphrase must be 8 to 63 characters: 7 characters fails, 63 passes, and
                // 64 fails.
                if (pwdVal.length() > 7 && pwdVal.length() < 64) {
                    result = true;
                } else {
                    showNetworkPopup(USER, 
                            getString(R.string.network_setting_configuration_pass_error_str_0), 
                            getString(R.string.network_setting_configuration_pass_error_str_3));
                }
                break;
            }
            case WPA_ENTERPRISE:{
                // WPA_ENTERPRISE returns false without showing a popup; the apply button is also
                // disabled for it in setDataToUI.
                break;
            }
            default:{
                // Open and other modes need no key, so they always pass.
                result = true;
                break;
            }
        }
        return result;
    }
    
    private void showNetworkPopup(String option) {
        // Cleared on every call, so only a COMPLETE popup leaves the confirm button set to finish
        // the activity.
        isComplete = false;
        switch (option) {
            case NOT_SB_AP:{
                showNetworkPopup(option, 
                        getString(R.string.network_setting_configuration_popup_str_10), 
                        getString(R.string.network_setting_configuration_popup_str_11));
                break;
            }
            case SEARCH_FAIL:{
                showNetworkPopup(option, 
                        getString(R.string.network_setting_configuration_popup_str_20), 
                        getString(R.string.network_setting_configuration_popup_str_21));
                break;
            }
            case COMPLETE:{
                isComplete = true;
                showNetworkPopup(option, 
                        getString(R.string.network_setting_configuration_popup_str_30), 
                        getString(R.string.network_setting_configuration_popup_str_31));
                break;
            }
            case FAIL:{
                showNetworkPopup(option, 
                        getString(R.string.network_setting_configuration_popup_str_40), 
                        getString(R.string.network_setting_configuration_popup_str_41));
                break;
            }
            case COMM_ERROR:{
                showNetworkPopup(option, 
                        getString(R.string.network_setting_configuration_popup_str_50), 
                        getString(R.string.network_setting_configuration_popup_str_51));
                break;
            }
            // ERROR shows no popup, as does any string that matches no case.
            case ERROR:{
                break;
            }
        }
    }
    
    private void showNetworkPopup(String option, String title, String content) {
        // Each popup recomputes this flag, so a later popup cancels an earlier NOT_SB_AP redirect
        // to the Wi-Fi settings.
        isWifiSetting = NOT_SB_AP.equals(option);
        networkPopupTitle.setText(title);
        networkPopupContent.setText(content);
        networkLayoutPopup.setVisibility(View.VISIBLE);
    }
    
    /*************************************************************************************
     *  QUERY WIFI INFORMATION
     *************************************************************************************/

    public String getWiFiSSID(Context mContext) {
        // Reads the SSID of the current connection from WifiManager. startScan uses it to check
        // whether the phone is on the expected access point.
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        
        return wifiInfo.getSSID();
    }
    
    /*************************************************************************************
     *  CLASSES 
     *************************************************************************************/
    private class ATaskGetApList extends AsyncTask<String, Integer, RestResult> {
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request and shows the progress overlay.
            // onPostExecute or onCancelled hides it again.
            networkLayoutProgress.setVisibility(View.VISIBLE);
        }
        
        @Override
        protected void onProgressUpdate(Integer... values) {
            
        }
        
        @Override
        protected RestResult doInBackground(String... urlStr) {
            String mRequestUrl = urlStr[0];
            String mContentType = urlStr[1];
            
            // A new client is made per request, with 20-second connect and read timeouts. It is
            // shut down after the response is read.
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.protocol.expect-continue", true);
            httpClient.getParams().setParameter("http.connection.timeout", 20000);
            httpClient.getParams().setParameter("http.socket.timeout", 20000);
            
            HttpGet mHttpGet = new HttpGet(mRequestUrl);
            HttpResponse ajaxResponse = null;
            
            Throwable throwable = null;
            
            try{
                // Every exception is caught and kept in throwable instead of being thrown.
                // onPostExecute then decides what to show from the RestResult.
                ajaxResponse = httpClient.execute(mHttpGet);
            } catch(UnsupportedEncodingException uee) {
                uee.printStackTrace();
                throwable = uee;
            } catch (UnknownHostException uhe) {
                uhe.printStackTrace();
                throwable = uhe;
            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                throwable = cpe;
            } catch (IOException ie) {
                ie.printStackTrace();
                throwable = ie;
            } catch (Exception e) {
                e.printStackTrace();
                throwable = e;
            }
            
            // -1 stays as the response code when no response arrived at all.
            int responseCode = -1;
            String responseBody = null;
            String contentType =  null;
            
            ResponseHandler<String> mResponseHandler = new BasicResponseHandler();
            if(ajaxResponse != null) {
                HttpEntity entity = ajaxResponse.getEntity();
                if(entity != null && entity.getContentType() != null) {
                    contentType = entity.getContentType().getValue();
                }
                
                responseCode = ajaxResponse.getStatusLine().getStatusCode();
                // The body is not read for 204, 304, 100 and 101 responses, since those carry
                // none. BasicResponseHandler throws for any status of 300 or more, so error
                // statuses end up in throwable.
                if (responseCode != HttpStatus.SC_NO_CONTENT && responseCode != HttpStatus.SC_NOT_MODIFIED &&
                        responseCode != HttpStatus.SC_CONTINUE && responseCode != HttpStatus.SC_SWITCHING_PROTOCOLS) {
                    try {
                        responseBody = mResponseHandler.handleResponse(ajaxResponse);
                    } catch (ClientProtocolException cpe) {
                        cpe.printStackTrace();
                        throwable = cpe;
                    } catch (IOException ie) {
                        ie.printStackTrace();
                        throwable = ie;
                    }
                }
            }
            httpClient.getConnectionManager().shutdown();
            
            // The RestResult bundles the status, body, content type and any recorded failure for
            // onPostExecute.
            return new RestResult(responseCode, responseBody, contentType, throwable);
        }
        
        @Override
        protected void onPostExecute(RestResult restResult) {
            networkLayoutProgress.setVisibility(View.GONE);
            // Any recorded failure, whether a connection problem or an error status, shows the
            // search-failure popup. Otherwise the body is parsed into the list.
            if (restResult.getThrowable() != null) showNetworkPopup(SEARCH_FAIL);
            else {
                parseApList(restResult);
            }
        }
        
        @Override
        protected void onCancelled() {
            super.onCancelled();

            // onPostExecute does not run after cancellation, so the progress overlay is hidden
            // here instead.
            networkLayoutProgress.setVisibility(View.GONE);
        }
        
    }
    
    private class ATaskSubmitNetworkConfig extends AsyncTask<String, Integer, RestResult> {
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        protected void onProgressUpdate(Integer... values) {
            
        }
        
        @Override
        protected RestResult doInBackground(String... dataStr) {
            String mRequestUrl = dataStr[0];
            String mRequestBody = dataStr[1];
            String mContentType = dataStr[2];
            
            HttpClient httpClient = new DefaultHttpClient();
            // Unlike the scan, this disables expect-continue and uses 15-second timeouts.
            httpClient.getParams().setParameter("http.protocol.expect-continue", false);
            httpClient.getParams().setParameter("http.connection.timeout", 15000);
            httpClient.getParams().setParameter("http.socket.timeout", 15000);
            
            HttpPost mHttpPost = new HttpPost(mRequestUrl);
            // The Content-Type header comes from the third execute argument.
            mHttpPost.setHeader(Constant.HEADER_NAME_CONTENT_TYPE, mContentType);
            
            HttpResponse ajaxResponse = null;
            StringEntity mEntity = null;
            
            Throwable throwable = null;
            
            try{
                // The entity is built inside the try, so an UnsupportedEncodingException is
                // recorded like any other failure.
                mEntity = new StringEntity(mRequestBody);
                mHttpPost.setEntity(mEntity);
                
                ajaxResponse = httpClient.execute(mHttpPost);
            } catch(UnsupportedEncodingException uee) {
                uee.printStackTrace();
                throwable = uee;
            } catch (UnknownHostException uhe) {
                uhe.printStackTrace();
                throwable = uhe;
            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                throwable = cpe;
            } catch (IOException ie) {
                ie.printStackTrace();
                throwable = ie;
            } catch (Exception e) {
                e.printStackTrace();
                throwable = e;
            }
            
            int responseCode = -1;
            String responseBody = null;
            String contentType =  null;
            
            ResponseHandler<String> mResponseHandler = new BasicResponseHandler();
            if(ajaxResponse != null) {
                HttpEntity entity = ajaxResponse.getEntity();
                if(entity != null && entity.getContentType() != null) {
                    contentType = entity.getContentType().getValue();
                }
                
                responseCode = ajaxResponse.getStatusLine().getStatusCode();
                if (responseCode != HttpStatus.SC_NO_CONTENT && responseCode != HttpStatus.SC_NOT_MODIFIED &&
                        responseCode != HttpStatus.SC_CONTINUE && responseCode != HttpStatus.SC_SWITCHING_PROTOCOLS) {
                    try {
                        responseBody = mResponseHandler.handleResponse(ajaxResponse);
                    } catch (ClientProtocolException cpe) {
                        cpe.printStackTrace();
                        throwable = cpe;
                    } catch (IOException ie) {
                        ie.printStackTrace();
                        throwable = ie;
                    }
                }
            }
            httpClient.getConnectionManager().shutdown();

            // Runs on the background thread and clears the guide preference whatever the outcome.
            // onPostExecute sets it to true only when the device answers with "ok".
            PrefsUtils.storeBoolean(mContext, PrefsUtils.PREFS_GUIDE_START_SMART_BALANCE, false);
            return new RestResult(responseCode, responseBody, contentType, throwable);
        }
        
        @Override
        protected void onPostExecute(RestResult restResult) {
            // Any status other than 200, including -1 when no response arrived, shows the
            // communication-error popup; the recorded throwable is not consulted here.
            if (restResult.getResponseCode() != HttpStatus.SC_OK) showNetworkPopup(COMM_ERROR);
            else {
                // Success means the body contains "ok" anywhere in its text. Any other 200 body
                // counts as a failed configuration.
                if (restResult.getResponseBody().contains("ok")) {
                    PrefsUtils.storeBoolean(mContext, PrefsUtils.PREFS_GUIDE_START_SMART_BALANCE, true);
                    showNetworkPopup(COMPLETE);
                } else {
                    PrefsUtils.storeBoolean(mContext, PrefsUtils.PREFS_GUIDE_START_SMART_BALANCE, false);
                    showNetworkPopup(FAIL);
                }
            }

        }
        
        @Override
        protected void onCancelled() {
            super.onCancelled();
            
        }
    }
    
    /**
     * Serves a fixed set of three guide pages, each inflated fresh when requested. The inflated
     * view is itself the page key, so isViewFromObject is a plain identity check.
     */
    public class NetworkPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        
        public NetworkPagerAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }
        
        @Override
        public int getCount() {
            return 3;
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and then added to the container explicitly.
            // destroyItem removes it again when the pager drops the page.
            View view = inflater.inflate(R.layout.activity_network_page, null);
            TextView pageTitle = (TextView) view.findViewById(R.id.network_page_title);
            TextView pageExplanation = (TextView) view.findViewById(R.id.network_page_explanation);
            ImageView pageExplanationImage = (ImageView) view.findViewById(R.id.network_page_explanation_img);
            
            switch(position) {
                case 0:
                    pageTitle.setText(getString(R.string.network_setting_step_1_title));
                    pageExplanation.setText(getString(R.string.network_setting_step_1_explanation));
                    pageExplanationImage.setImageResource(R.drawable.guide_img01);
                    
                    break;
                case 1:
                    pageTitle.setText(getString(R.string.network_setting_step_2_title));
                    pageExplanation.setText(getString(R.string.network_setting_step_2_explanation));
                    pageExplanationImage.setImageResource(R.drawable.guide_img02);
                    break;
                case 2:
                    pageTitle.setText(getString(R.string.network_setting_step_3_title));
                    pageExplanation.setText(getString(R.string.network_setting_step_3_explanation));
                    pageExplanationImage.setImageResource(R.drawable.guide_img03);
                    break;
            }
            
            container.addView(view);
            return view;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    
    public class ScanListAdapter extends BaseAdapter {

        /**
         * The backing list for the scan results. The caller must call notifyDataSetChanged after
         * addItem or removeAll, as startScan and parseApList do.
         */
        private ArrayList<AccessPoint> apList = new ArrayList<AccessPoint>();

        @Override
        public int getCount() {
            return apList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            View view = convertView;

            // A recycled row is reused when offered, so every field below is rewritten for each
            // position.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.activity_network_scan_list_row, parent, false);
            }

            TextView apName = (TextView) view.findViewById(R.id.network_scan_list_row_name);
            TextView apLevel = (TextView) view.findViewById(R.id.network_scan_list_row_level);
            TextView apSecurity = (TextView) view.findViewById(R.id.network_scan_list_row_sec);
            ImageView apStrength = (ImageView) view.findViewById(R.id.network_scan_list_row_strength);
            ImageView apLock = (ImageView) view.findViewById(R.id.network_scan_list_row_lock);

            final AccessPoint ap = apList.get(position);

            apName.setText(ap.getSsid());
            apLevel.setText(Integer.toString(ap.getRssi()));
            apSecurity.setText(ap.getSecurity().mode());
            // Secured modes get the lock icon. The explicit null clears a lock left in a recycled
            // row.
            if (ap.getSecurity() == SecurityMode.WEP || ap.getSecurity() == SecurityMode.WPA_PERSONAL || ap.getSecurity() == SecurityMode.WPA_ENTERPRISE) 
                apLock.setImageResource(R.drawable.lock_icon);
            else apLock.setImageDrawable(null);
            // Signal thresholds: RSSI of -75 or lower uses wifi_icon2, -74 to -55 uses wifi_icon3,
            // and above -55 uses wifi_icon1. For example, -60 falls into the middle band.
            if (ap.getRssi() <= -75){
                apStrength.setImageResource(R.drawable.wifi_icon2);
            }else if(ap.getRssi() <= -55){
                apStrength.setImageResource(R.drawable.wifi_icon3);
            }else{
                apStrength.setImageResource(R.drawable.wifi_icon1);
            }

            return view;
        }

        @Override
        public long getItemId(int position) {
            // Items have no stable id, so the position is used.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return apList.get(position);
        }

        public void addItem(AccessPoint ap) {
            apList.add(ap);
        }

        public void removeAll() {
            apList.clear();
        }
    }

    /*************************************************************************************
     *  LISTENERS
     *************************************************************************************/

    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View btnView) {
            // Dispatches on the view id for every button registered in initialize. Unmatched ids
            // fall to the empty default case.
            switch (btnView.getId()) {
                case R.id.network_pager_skip_btn:{
                    // Does the same as back on the guide: it clears isGuide so later back presses
                    // no longer restart the scan.
                    networkLayoutGuide.setVisibility(View.GONE);
                    networkLayoutScan.setVisibility(View.VISIBLE);
                    isGuide = false;
                    startScan();
                    break;
                }
                case R.id.network_pager_wifi_btn:{
                    // Opens the system Wi-Fi settings screen by its explicit package and class
                    // name.
                    startActivity(new Intent().setClassName("com.android.settings","com.android.settings.wifi.WifiSettings"));
                    break;
                }
                case R.id.network_scan_btn_refresh:{
                    // A manual refresh goes through the same SSID check as the first scan and
                    // clears the list before fetching.
                    Toast.makeText(getApplicationContext(), getString(R.string.network_setting_scan_start), Toast.LENGTH_SHORT).show();
                    startScan();
                    break;
                }
                case R.id.network_configuration_apply_btn:{
                    startSubmitNetworkConfiguration();
                    break;
                }
                case R.id.network_popup_btn_confirm:{
                    // After a successful configuration, confirm closes the activity. After
                    // NOT_SB_AP it hides the popup and opens the Wi-Fi settings. In all other
                    // cases it only hides the popup.
                    if (isComplete){
                        NetworkActivity.this.finish();
                    }else{
                        if (isWifiSetting) {
                            networkLayoutPopup.setVisibility(View.GONE);
                            startActivity(new Intent().setClassName("com.android.settings","com.android.settings.wifi.WifiSettings"));
                        } else networkLayoutPopup.setVisibility(View.GONE);
                    }
                    break;
                }
                default:{

                    break;
                }
            }
        }
    };
    
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The selection is stored before the panel is filled, so a later apply submits the
            // access point shown on the panel.
            mAccessPoint = (AccessPoint) networkScanListAdapter.getItem(position);
            if(mAccessPoint != null) {
                isConfigurationMode = true;
                networkLayoutConfiguration.setVisibility(View.VISIBLE);

                setDataToUI(mAccessPoint);
            }
        }
    };
    
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only page selection matters here; it keeps the dots and the skip/OK label in step
            // with the visible page.
            changeNavigator(position);
        }
        
    };


}
