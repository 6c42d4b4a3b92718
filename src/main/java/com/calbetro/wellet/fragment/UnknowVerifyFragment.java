/*
 * Screen opened one level deeper with a title and a back control; the user name and option areas
 * are hidden. Its one button opens History one level further with fromUnknown set to true in its
 * arguments.
 */
package com.calbetro.wellet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbetro.wellet.R;

/**
 * Shown instead of the goal setting when no full measurement exists: it says so, and its button
 * opens History on the unknown records, so one of them can be made the user's own.
 */
public class UnknowVerifyFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_unknow_verify, null);
		return view;
	}

	@Override
	protected void findView() {
		screenName.setText(getString(R.string.unknow_verify_title));
		menuBtn.setBackgroundResource(R.drawable.common_ico_back);
		((View) optionBtn.getParent()).setVisibility(View.INVISIBLE);
		((View) userName.getParent()).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initAction() {
		view.findViewById(R.id.unknow_verify_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.unknow_verify_btn) {
			Bundle args = new Bundle();
			// Arguments are kept when the fragment is recreated, unlike a field set directly.
			args.putBoolean("fromUnknown", true);
			HistoryFragment fragment = new HistoryFragment();
			fragment.setArguments(args);
			// open puts History one level above this screen, so Back returns here.
			open(fragment);
		} else {
			super.onClick(v);
		}
	}
}
