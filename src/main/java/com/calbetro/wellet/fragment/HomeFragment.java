/*
 * Root screen at level 0. It sets the app name as title, hides the back area and wires seven
 * buttons. Six open a screen one level deeper through open, so Back returns here; the Wi-Fi button
 * starts NetworkActivity instead. The nickname is read from UserManager only when the view is
 * built, which is why IntroActivity rebuilds this screen once user info arrives.
 */
package com.calbetro.wellet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbetro.wellet.R;
import com.calbetro.wellet.activities.NetworkActivity;
import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.entities.UserInfoEntity;

/**
 * The home screen: the user's nickname and a button for each screen.
 */
public class HomeFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, null);
		return view;
	}

	@Override
	protected void findView() {
		super.findView();
		screenName.setText(getString(R.string.app_name));
		((View) menuBtn.getParent()).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initAction() {
		super.initAction();
		view.findViewById(R.id.home_trend_btn).setOnClickListener(this);
		view.findViewById(R.id.home_history_btn).setOnClickListener(this);
		view.findViewById(R.id.home_temp_hum_btn).setOnClickListener(this);
		view.findViewById(R.id.home_unit_btn).setOnClickListener(this);
		view.findViewById(R.id.home_language_btn).setOnClickListener(this);
		view.findViewById(R.id.home_terms_btn).setOnClickListener(this);
		view.findViewById(R.id.home_wifi_btn).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		UserInfoEntity userInfo = UserManager.getInstance(getActivity()).getUserInfo();
		// Before user info arrives, the title bar keeps whatever the layout shows.
		if (userInfo != null && userInfo.results != null) {
			userName.setText(userInfo.results.user_nickname);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_trend_btn:
			open(new TrendFragment());
			break;
		case R.id.home_history_btn:
			open(new HistoryFragment());
			break;
		case R.id.home_temp_hum_btn:
			open(new TempHumFragment());
			break;
		case R.id.home_unit_btn:
			open(new UnitaryTransformationFragment());
			break;
		case R.id.home_language_btn:
			open(new LanguageFragment());
			break;
		case R.id.home_terms_btn:
			open(new TermsFragment());
			break;
		case R.id.home_wifi_btn:
			startActivity(new Intent(getActivity(), NetworkActivity.class));
			break;
		default:
			// Other ids, including the back area, go to the base handler.
			super.onClick(v);
			break;
		}
	}
}
