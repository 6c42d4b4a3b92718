/*
 * Base for every screen: it keeps the host activity and finds the title bar views in the
 * subclass's view once the activity exists. It owns a progress dialog that is built lazily and
 * dismissed when the view goes. The open and setFragment helpers use fragmentLevel to decide
 * whether a screen goes on the back stack.
 */
package com.calbetro.wellet.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calbetro.wellet.R;
import com.calbetro.wellet.activities.IntroActivity;

/**
 * A screen hosted by IntroActivity. Its layout includes the title bar: the menu button inside a
 * clickable parent that goes back, the screen name, and the user name and option button, each
 * inside a parent; the user name shows by default, the option button is hidden. After the activity
 * is created, findView, initAction and initData run in that order.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set by each subclass in onCreateView; it must not be null when onActivityCreated looks up
	 * the title bar.
	 */
	protected View view;

	protected TextView screenName;

	protected TextView userName;

	protected Button menuBtn;

	protected Button optionBtn;

	/**
	 * 0 for the home screen, one more for each screen opened from another.
	 */
	protected int fragmentLevel;

	/**
	 * The host, cast in onAttach; attaching to any other activity throws ClassCastException.
	 */
	protected IntroActivity mCallback;

	/**
	 * Built on the first show and reused after that.
	 */
	private ProgressDialog progressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallback = (IntroActivity) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		menuBtn = (Button) view.findViewById(R.id.title_menu_btn);
		screenName = (TextView) view.findViewById(R.id.title_screen_name);
		userName = (TextView) view.findViewById(R.id.title_user_name);
		optionBtn = (Button) view.findViewById(R.id.title_option_btn);
		((View) menuBtn.getParent()).setOnClickListener(this);
		findView();
		initAction();
		initData();
	}

	protected void findView() {
	}

	protected void initAction() {
	}

	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		// Subclasses pass their unhandled clicks here; only the back area is acted on.
		if (v == menuBtn.getParent()) {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onDestroyView() {
		// The progress dialog leaves with the screen that showed it.
		showProgressImmediately(false);
		super.onDestroyView();
	}

	public void setFragmentLevel(int fragmentLevel) {
		this.fragmentLevel = fragmentLevel;
	}

	protected void showProgressImmediately(boolean show) {
		if (show) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setMessage(getString(R.string.common_loading));
			}
			progressDialog.show();
		} else if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void showNetworkErrorDialog() {
		if (getActivity() == null) {
			return;
		}
		new AlertDialog.Builder(getActivity()).setMessage(R.string.common_network_error)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Opens the screen one level deeper, so Back returns here.
	 */
	protected void open(BaseFragment fragment) {
		// For example, from home at level 0 the new screen gets level 1 and goes on the back
		// stack.
		fragment.setFragmentLevel(fragmentLevel + 1);
		setFragment(getActivity(), fragment);
	}

	/**
	 * Shows the fragment in the activity's container. Level 0 clears the back stack; deeper levels
	 * can be left with Back.
	 */
	public static void setFragment(Activity activity, BaseFragment fragment) {
		FragmentManager fm = activity.getFragmentManager();
		if (fragment.fragmentLevel == 0) {
			// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so Back from the new
			// root leaves the activity.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fm.beginTransaction().replace(R.id.intro_container, fragment).commit();
		} else {
			fm.beginTransaction().replace(R.id.intro_container, fragment).addToBackStack(null).commit();
		}
	}
}
