/*
 * Loads the terms text from the server in the app's language and shows it in one text view.
 * initData sends the request; its listener stores the parsed entity and shows the entry of type 1,
 * and its error listener shows the network error dialog. The back button pops the back stack.
 */
package com.calbetro.wellet.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calbetro.wellet.R;
import com.calbetro.wellet.apis.SimpleJSONRequest;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.WelletApplication;
import com.calbetro.wellet.entities.TermServiceEntity;

import java.util.Locale;

public class TermsFragment extends BaseFragment {

	protected TermServiceEntity	termService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_terms, null);
		return view;
	}

	@Override
	protected void findView() {
		super.findView();
		screenName.setText("Terms Of User");
		menuBtn.setBackgroundResource(R.drawable.common_ico_back);
		((View) optionBtn.getParent()).setVisibility(View.INVISIBLE);
		((View) userName.getParent()).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initAction() {
		super.initAction();
	}

	@Override
	protected void initData() {
		getTermService();
	}

	private void getTermService() {
		// The locale's language code is mapped to the server's numeric code, for example "ko"
		// becomes "1"; any other language is passed on unchanged.
		String language = WelletApplication.getApplication().getLocale();
		// Map the locale to the server's language code
		if (Locale.ENGLISH.getLanguage().equals(language)) {
			language = "2";
		} else if (Locale.KOREAN.getLanguage().equals(language)) {
			language = "1";
		} else if (Locale.CHINESE.getLanguage().equals(language)) {
			language = "3";
		} else if (Locale.JAPANESE.getLanguage().equals(language)) {
			language = "4";
		}
		// The code fills the placeholder in the API_TERM format string.
		String termUrl = String.format(ServerConfig.API_TERM, language);
		SimpleJSONRequest<TermServiceEntity> termRequest = new SimpleJSONRequest<TermServiceEntity>(termUrl,
		                TermServiceEntity.class, null, new Response.Listener<TermServiceEntity>() {

			        @Override
			        public void onResponse(TermServiceEntity response) {
			        	// A response arriving after the fragment is detached is dropped.
			        	if (getActivity() == null || !isAdded()){
			    			return;
			    		}
				        termService = response;
				        ((TextView) view.findViewById(R.id.term)).setText(getContentByType(1));
				        showProgressImmediately(false);
			        }
		        }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
				        showProgressImmediately(false);
				        showNetworkErrorDialog();
			        }
		        });
		WelletApplication.getApplication().getRequestQueue().add(termRequest);
		// Progress is shown after queuing; both listeners hide it.
		showProgressImmediately(true);
	}

	/**
	 * Returns the detail of the first content whose type matches, or an empty string when nothing
	 * is loaded or nothing matches.
	 */
	private String getContentByType(int type) {
		if (termService != null && termService.contents != null) {
			for (TermServiceEntity.Content content : termService.contents) {
				if (content.type == type){
					return content.detail;
				} 
			}
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Taps on these two ids do nothing.
		case R.id.stipulation_policy:
		case R.id.stipulation_terms:
			break;
		default:
			// The back button is matched through its parent view, which receives the click, and
			// pops this fragment off the back stack.
			if (v == menuBtn.getParent()) {
				FragmentManager fm = getFragmentManager();
				fm.popBackStack();
			} else {
				super.onClick(v);
			}
			break;
		}
	}
}
