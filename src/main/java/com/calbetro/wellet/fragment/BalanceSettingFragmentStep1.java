/*
 * Reads two radio groups, computes a goal from the cached user info and latest measurement, and
 * posts it with a SimpleJSONRequest while a progress dialog shows. The goal is kept in a field
 * between sending and the answer. On a "200" answer the listener wraps it, stores it in
 * UserManager and pops back, so the cache changes only after the server accepts the goal. A
 * network error hides the dialog and shows the shared error dialog.
 */
package com.calbetro.wellet.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calbetro.wellet.R;
import com.calbetro.wellet.apis.SimpleJSONRequest;
import com.calbetro.wellet.common.Constant;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.common.WelletApplication;
import com.calbetro.wellet.entities.CommonEntity;
import com.calbetro.wellet.entities.MeasurementInfoEntity;
import com.calbetro.wellet.entities.UserGoalEntity;
import com.calbetro.wellet.entities.UserInfoEntity;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Goal setting: the user picks a goal type and a length in weeks. The goal is worked out from the
 * reference tables in Constant and the latest measurement, registered, cached, and the screen goes
 * back to Trend.
 */
public class BalanceSettingFragmentStep1 extends BaseFragment {

	/**
	 * Built by registerGoal and read by the listener; a second press before the answer replaces
	 * it.
	 */
	private UserGoalEntity.UserGoal goal;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in view, where BaseFragment looks up the title bar.
		view = inflater.inflate(R.layout.fragment_balance_setting_step1, null);
		return view;
	}

	@Override
	protected void findView() {
		screenName.setText(getString(R.string.balance_setting_title));
		menuBtn.setBackgroundResource(R.drawable.common_ico_back);
		((View) optionBtn.getParent()).setVisibility(View.INVISIBLE);
		((View) userName.getParent()).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initAction() {
		view.findViewById(R.id.balance_setting_ok_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.balance_setting_ok_id) {
			registerGoal();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * Goal BMI is row 1 of the BMI table for the type. Goal weight keeps the latest weight to BMI
	 * ratio, goal muscle is a share of the goal weight and goal fat a percentage, each to one
	 * decimal. The goal starts now and ends after the chosen weeks.
	 */
	private void registerGoal() {
		int goalType;
		// No checked button, or any other id, falls through to GOAL_NATURAL.
		switch (((RadioGroup) view.findViewById(R.id.balance_goal_type)).getCheckedRadioButtonId()) {
		case R.id.balance_goal_slim:
			goalType = Constant.GOAL_SLIM;
			break;
		case R.id.balance_goal_curvy:
			goalType = Constant.GOAL_CURVY;
			break;
		case R.id.balance_goal_athletic:
			goalType = Constant.GOAL_ATHLETIC;
			break;
		default:
			goalType = Constant.GOAL_NATURAL;
			break;
		}
		int weeks;
		// With no choice made, the goal runs twelve weeks.
		switch (((RadioGroup) view.findViewById(R.id.balance_goal_weeks)).getCheckedRadioButtonId()) {
		case R.id.balance_weeks_4:
			weeks = 4;
			break;
		case R.id.balance_weeks_8:
			weeks = 8;
			break;
		default:
			weeks = 12;
			break;
		}
		UserInfoEntity info = UserManager.getInstance(getActivity()).getUserInfo();
		// Index 1 for a gender string starting with F in any case, otherwise 0, including when no
		// user info is cached yet. The index picks rows of the ratio tables.
		int gender = info != null && info.results != null && info.results.user_gender != null
				&& info.results.user_gender.toUpperCase().startsWith("F") ? 1 : 0;
		// This needs a cached measurement with a non-zero BMI for the weight below.
		MeasurementInfoEntity.MeasurementInfo latest = UserManager.getInstance(getActivity())
				.getMeasurementInfo().measurementInfo;

		goal = new UserGoalEntity.UserGoal();
		goal.goal_type = goalType;
		goal.goal_bmi = (gender == 1 ? Constant.BMI_WOMAN : Constant.BMI_MAN)[1][goalType];
		// Weight over BMI equals height squared, so this is the goal BMI at the user's height. For
		// example, 70 kg at BMI 24 with goal 21 gives 61.25, times 10 is 612.5, which rounds to
		// 613, so 61.3.
		goal.goal_weight = Math.round(goal.goal_bmi * latest.weight / latest.bmi * 10) / 10f;
		// The same rounding to one decimal, applied to a share of the goal weight.
		goal.goal_muscle = Math.round(goal.goal_weight * Constant.MUSCLE_RATIO[gender][goalType] * 10) / 10f;
		// The ratio is a fraction. Times 1000, rounded and divided by 10, it becomes a percentage
		// to one decimal: for example, 0.236 becomes 236 and then 23.6.
		goal.goal_fat = Math.round(Constant.FAT_RATIO[gender][goalType] * 1000) / 10f;
		goal.goal_start = GregorianCalendar.getInstance().getTimeInMillis();
		// WEEK_IN_MILLIS is a long, so the product is long: twelve weeks adds 7,257,600,000 ms
		// without overflow.
		goal.goal_end = goal.goal_start + weeks * DateUtils.WEEK_IN_MILLIS;

		Map<String, String> params = new HashMap<String, String>();
		// The same stored user sequence, defaulting to 1, that IntroActivity uses.
		params.put("user_seq", WelletApplication.getApplication().getSharedPreferencesHelper()
				.getLong("USER_SEQ", 1) + "");
		params.put("goal_type", goal.goal_type + "");
		// Numbers go in Java's own string form, so a float such as 21 is sent as 21.0.
		params.put("goal_bmi", goal.goal_bmi + "");
		params.put("goal_weight", goal.goal_weight + "");
		params.put("goal_fat", goal.goal_fat + "");
		params.put("goal_muscle", goal.goal_muscle + "");
		params.put("goal_start", goal.goal_start + "");
		params.put("goal_end", goal.goal_end + "");
		SimpleJSONRequest<CommonEntity> request = new SimpleJSONRequest<CommonEntity>(
				Request.Method.POST, ServerConfig.API_REG_GOAL, CommonEntity.class, params,
				listener, errorListener);
		WelletApplication.getApplication().getRequestQueue().add(request);
		// Shown after queuing. The answer is delivered later on the main thread, so it cannot
		// arrive before this call.
		showProgressImmediately(true);
	}

	private Response.Listener<CommonEntity> listener = new Response.Listener<CommonEntity>() {

		@Override
		public void onResponse(CommonEntity response) {
			// The answer may come after the screen has left; then nothing is touched, and
			// onDestroyView has already hidden the dialog.
			if (getActivity() == null || !isAdded()) {
				return;
			}
			showProgressImmediately(false);
			// Any other code leaves the screen open with the dialog hidden and no message.
			if ("200".equals(response.result_code)) {
				UserGoalEntity entity = new UserGoalEntity();
				entity.result_code = response.result_code;
				entity.userGoal = goal;
				UserManager.getInstance(getActivity()).setUserGoal(entity);
				// Returns to the screen that opened this one.
				getFragmentManager().popBackStack();
			}
		}
	};

	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Unlike the success listener, this runs even when the screen is gone;
			// showNetworkErrorDialog returns early when there is no activity.
			showProgressImmediately(false);
			showNetworkErrorDialog();
		}
	};
}
