/*
 * Shows a trend screen for the user's BMI, weight, body fat and muscle, with one series plotted
 * over a day, week or all-time range. Radio groups pick the measure and the range. A range change
 * sends a Volley request, and its listener stores the returned list in data. A measure change
 * reuses the stored list. Either path ends in retrieveData(false), which refreshes the current and
 * goal texts and runs DataTask to count day-to-day rises and falls and to build the points for
 * GraphView. The GOAL or HISTORY view mode sets where the plotted window starts and ends, and
 * which entries it keeps.
 */
package com.calbetro.wellet.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calbetro.wellet.R;
import com.calbetro.wellet.apis.SimpleJSONRequest;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.common.WelletApplication;
import com.calbetro.wellet.entities.GraphEntity;
import com.calbetro.wellet.entities.MeasurementInfoEntity;
import com.calbetro.wellet.entities.UserGoalEntity;
import com.calbetro.wellet.fragment.dialog.PopupFragment;
import com.calbetro.wellet.utils.DataSeries;
import com.calbetro.wellet.utils.GeneralUtil;
import com.calbetro.wellet.utils.GraphView;
import com.calbetro.wellet.utils.LogUtil;
import com.calbetro.wellet.utils.UnitUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The fragment is its own listener for popup choices, for the checked changes of three radio
 * groups and for the GraphView zoom limits, so all of these end up in the methods below.
 */
public class TrendFragment extends BaseFragment implements
		PopupFragment.IPopupItemSelected, RadioGroup.OnCheckedChangeListener,
		GraphView.ZoomListener {

	/**
	 * Values held in trendMode and read from the KEY_TREND_MODE argument; each one picks a radio
	 * button in onActivityCreated and a ScaleMeasurement field in showHitCount and DataTask.
	 */
	public static final int BMI_MODE = 0;
	public static final int WEIGHT_MODE = 1;
	public static final int FAT_MODE = 2;
	public static final int MUSCLE_MODE = 3;

	/**
	 * Values held in trendType; each one picks the endpoint in requestAPI, and the zoom callbacks
	 * step through them in the order DAY, WEEK, ALL.
	 */
	public static final int DAY_TYPE = 0;
	public static final int WEEK_TYPE = 1;
	public static final int ALL_TYPE = 2;

	public static final String KEY_TREND_MODE = "KEY_TREND_MODE";

	public static final String KEY_TREND_TYPE = "KEY_TREND_TYPE";

	/**
	 * Defaults used when the fragment has no arguments or an argument key is absent.
	 */
	private int trendMode = BMI_MODE;

	private int trendType = DAY_TYPE;

	private static final int GOAL = 0;

	private static final int HISTORY = 1;

	/**
	 * Starts as GOAL, but onAttach sets HISTORY before any view exists, so a new fragment opens in
	 * HISTORY mode.
	 */
	private int currentTypeViewMode = GOAL;

	/**
	 * Written by showHitCount on the DataTask background thread and read in onPostExecute on the
	 * UI thread.
	 */
	private int upHit;

	private int downHit;

	private GraphView graphView;

	/**
	 * Null until the first response arrives; retrieveData(false) skips DataTask while it is null.
	 */
	protected ArrayList<GraphEntity.ScaleMeasurement> data;

	private LinearLayout containerView;

	private Button balanceSetting;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its root layout params are not applied;
		// findView and the other methods search this view.
		view = inflater.inflate(R.layout.fragment_trend, null);
		containerView = (LinearLayout) view
				.findViewById(R.id.fragment_trend_container_id);
		return view;
	}

	@Override
	protected void findView() {
		// Only this button is cached; every other widget is looked up by id each time it is used.
		balanceSetting = (Button) view.findViewById(R.id.trend_balance_setting_id);
	}

	@Override
	public void onAttach(Activity activity) {
		// Set before super.onAttach runs, so the base class already sees HISTORY.
		currentTypeViewMode = HISTORY;
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Arguments override the field defaults; a missing key falls back to BMI_MODE or DAY_TYPE.
		if (getArguments() != null) {
			trendMode = this.getArguments().getInt(TrendFragment.KEY_TREND_MODE,
					TrendFragment.BMI_MODE);
			trendType = this.getArguments().getInt(TrendFragment.KEY_TREND_TYPE,
					TrendFragment.DAY_TYPE);
		}
		// Clicking the matching radio button checks it, so the buttons show the mode and range
		// chosen from the arguments.
		switch (trendMode) {
		case BMI_MODE:
			((RadioButton) view.findViewById(R.id.trend_bmi_btn))
					.performClick();
			break;
		case WEIGHT_MODE:
			((RadioButton) view.findViewById(R.id.trend_weight_btn))
					.performClick();
			break;
		case FAT_MODE:
			((RadioButton) view.findViewById(R.id.trend_bodyfat_btn))
					.performClick();
			break;
		case MUSCLE_MODE:
			((RadioButton) view.findViewById(R.id.trend_muscle_btn))
					.performClick();
			break;
		}

		switch (trendType) {
		case DAY_TYPE:
			((RadioButton) view.findViewById(R.id.trend_graph_day_id))
					.performClick();
			break;
		case WEEK_TYPE:
			((RadioButton) view.findViewById(R.id.trend_graph_week_id))
					.performClick();
			break;
		case ALL_TYPE:
			((RadioButton) view.findViewById(R.id.trend_graph_all_id))
					.performClick();
			break;
		}
		super.onActivityCreated(savedInstanceState);
		screenName.setText("Trend");
	}

	@Override
	protected void initAction() {
		// One listener serves all three radio groups; onCheckedChanged tells them apart by group
		// id.
		balanceSetting.setOnClickListener(this);
		view.findViewById(R.id.trend_current_info_type).setOnClickListener(this);
		((RadioGroup) view.findViewById(R.id.trend_mode))
				.setOnCheckedChangeListener(this);
		((RadioGroup) view.findViewById(R.id.trend_type))
				.setOnCheckedChangeListener(this);
		((RadioGroup) view.findViewById(R.id.trend_info_type_group))
				.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == balanceSetting) {
			BaseFragment fragment;
			MeasurementInfoEntity data = UserManager.getInstance(getActivity())
					.getMeasurementInfo();
			// Opens the first balance setting step only when a stored measurement has a nonzero
			// BMI, weight, muscle and fat percent. For example, a fat percent of 0 sends the user
			// to UnknowVerifyFragment instead.
			if (data != null && data.measurementInfo != null
					&& data.measurementInfo.bmi != 0
					&& data.measurementInfo.weight != 0
					&& data.measurementInfo.muscle != 0
					&& data.measurementInfo.fat_percent != 0) {
				fragment = new BalanceSettingFragmentStep1();
			} else {
				fragment = new UnknowVerifyFragment();
			}
			open(fragment);
		} else {
			switch (v.getId()) {
			// Shows the GOAL or HISTORY choices; onCheckedChanged hides them again after any
			// choice.
			case R.id.trend_current_info_type:
				view.findViewById(R.id.trend_info_type_group).setVisibility(
						View.VISIBLE);
				break;

			default:
				break;
			}
		}
		super.onClick(v);
	}

	void initGraphView() {
		// Reads a stored long, with -1 when the key is absent, and passes it to the GraphView
		// constructor along with the indicator drawable.
		long date = WelletApplication.getApplication().getSharedPreferencesHelper()
				.getLong("dATE", -1);
		graphView = new GraphView(getActivity(), R.drawable.trend_ico_indicator, date);
		graphView.setOnZoomListener(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		graphView.setLayoutParams(param);
		((FrameLayout) containerView.findViewById(R.id.trend_graph))
				.addView(graphView);
	}

	@Override
	protected void initData() {
		((TextView) view.findViewById(R.id.current_date)).setText(DateFormat
				.format("yyyy.MM.dd", GregorianCalendar.getInstance()));
		if (UserManager.getInstance(getActivity()).getUserInfo() != null) {
			userName.setText(UserManager.getInstance(getActivity()).getUserInfo().results.user_nickname);
		}
		initGraphView();
		showCondition();
		showGoal();
		checkBalanceSetting();
		setCurrentTypeView();
	}

	/**
	 * Fills the goal value, the absolute gap to the latest measurement, the unit and the arrow.
	 * When the goal or the measurement is missing, it leaves these views as they are. For example,
	 * a goal BMI of 22 and a current BMI of 24.5 show a gap of 2.5 with the up style.
	 */
	private void showGoal() {
		UserGoalEntity goal = UserManager.getInstance(
				getActivity()).getUserGoal();
		if (goal != null && goal.userGoal != null) {
			MeasurementInfoEntity measurement = UserManager.getInstance(
					getActivity()).getMeasurementInfo();
			if (measurement != null && measurement.measurementInfo != null) {
				TextView conditionGoal = (TextView) view
						.findViewById(R.id.trend_goal_value_id);
				TextView conditionGoalDiff = (TextView) view
						.findViewById(R.id.trend_goal_value_grow_id);
				TextView conditionUnit = (TextView) view
						.findViewById(R.id.trend_goal_unit_id);
				switch (trendMode) {
				case BMI_MODE:
					conditionGoal.setText(goal.userGoal.goal_bmi + "");
					conditionGoalDiff
							.setText(GeneralUtil.formatFloat(Math.abs(
									(goal.userGoal.goal_bmi - measurement.measurementInfo.bmi)))
									+ "");
					conditionUnit.setText("");
					// Only a current value strictly above the goal picks the up style; an equal
					// value gets the down style.
					if (measurement.measurementInfo.bmi > goal.userGoal.goal_bmi) {
						setGoalGrowUp();
					} else {
						setGoalGrowDown();
					}
					break;
				case WEIGHT_MODE:
					// Weight and muscle go through UnitUtil.convertUnit(0, ...) and are labelled
					// with getUnitName(0). The gap is taken in stored units first and converted
					// afterwards. BMI and fat are shown as stored.
					conditionGoal
							.setText(GeneralUtil.formatFloat(UnitUtil.getInstance(
									getActivity()).convertUnit(0, goal.userGoal.goal_weight))
									+ "");
					conditionGoalDiff
							.setText(GeneralUtil
									.formatFloat(UnitUtil
											.getInstance(getActivity())
											.convertUnit(
													0,
													Math.abs(goal.userGoal.goal_weight
															- measurement.measurementInfo.weight)))
									+ "");
					conditionUnit.setText(UnitUtil.getInstance(getActivity())
							.getUnitName(0));
					if (measurement.measurementInfo.weight > goal.userGoal.goal_weight) {
						setGoalGrowUp();
					} else {
						setGoalGrowDown();
					}
					break;
				case FAT_MODE:
					// The fat goal is shown by plain string concatenation, not through formatFloat
					// like the gap below it.
					conditionGoal.setText(goal.userGoal.goal_fat + "");
					conditionGoalDiff
							.setText(GeneralUtil.formatFloat(Math.abs(
									(goal.userGoal.goal_fat - measurement.measurementInfo.fat_percent)))
									+ "");
					conditionUnit.setText("%");
					if (measurement.measurementInfo.fat_percent > goal.userGoal.goal_fat) {
						setGoalGrowUp();
					} else {
						setGoalGrowDown();
					}
					break;
				case MUSCLE_MODE:
					conditionGoal
							.setText(GeneralUtil.formatFloat(UnitUtil.getInstance(
									getActivity()).convertUnit(0, goal.userGoal.goal_muscle))
									+ "");
					conditionGoalDiff
							.setText(GeneralUtil
									.formatFloat(UnitUtil
											.getInstance(getActivity())
											.convertUnit(
													0,
													Math.abs(goal.userGoal.goal_muscle
															- measurement.measurementInfo.muscle)))
									+ "");
					conditionUnit.setText(UnitUtil.getInstance(getActivity())
							.getUnitName(0));
					if (measurement.measurementInfo.muscle > goal.userGoal.goal_muscle) {
						setGoalGrowUp();
					} else {
						setGoalGrowDown();
					}
					break;
				}

			}
		}
	}

	/**
	 * With no goal, or a goal_type of -1, it shows the balance setting button and hides the goal
	 * panel. Otherwise it hides the button and shows progress as the current week of the total
	 * weeks.
	 */
	private void checkBalanceSetting() {
		if (UserManager.getInstance(getActivity()).getUserGoal() == null
				|| UserManager.getInstance(getActivity()).getUserGoal().userGoal == null) {
			view.findViewById(R.id.trend_balance_setting_id).setVisibility(
					View.VISIBLE);
			view.findViewById(R.id.trend_goal_info).setVisibility(View.GONE);
		} else {
			UserGoalEntity.UserGoal userGoal = UserManager.getInstance(getActivity())
					.getUserGoal().userGoal;
			if (userGoal.goal_type == -1) {
				view.findViewById(R.id.trend_balance_setting_id).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.trend_goal_info).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.trend_balance_setting_id).setVisibility(
						View.GONE);
				view.findViewById(R.id.trend_goal_info).setVisibility(
						View.VISIBLE);
				Date dateStart = null, dateEnd = null;
				try {
					dateStart = new Date(userGoal.goal_start);
					dateEnd = new Date(userGoal.goal_end);
					Date currentDate = GregorianCalendar.getInstance().getTime();

					// goal_start and goal_end are millisecond timestamps, and integer division
					// drops partial weeks. For example, 10 weeks and 3 days gives 10.
					int period = (int) ((dateEnd.getTime() - dateStart.getTime()) / DateUtils.WEEK_IN_MILLIS);
					((TextView) view.findViewById(R.id.trend_total_week))
							.setText("/" + period + " Week");
					int currentWeek = (int) ((currentDate.getTime() - dateStart
							.getTime()) / DateUtils.WEEK_IN_MILLIS);
					// Pads to two digits: 3 shows as "03" and 12 shows as "12".
					if (currentWeek > 9) {
						((TextView) view.findViewById(R.id.trend_current_week))
								.setText("" + currentWeek);
					} else {
						((TextView) view.findViewById(R.id.trend_current_week))
								.setText("0" + currentWeek);
					}
				} catch (Exception e) {
					// Any exception leaves the week texts as they were.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shows the latest measurement for the current mode. The unit label next to it is only updated
	 * when a goal exists.
	 */
	private void showCondition() {
		MeasurementInfoEntity measurement = UserManager.getInstance(
				getActivity()).getMeasurementInfo();
		if (measurement != null && measurement.measurementInfo != null) {
			TextView condition = (TextView) view
					.findViewById(R.id.trend_condition_value_id);

			switch (trendMode) {
			case BMI_MODE:
				condition
						.setText(GeneralUtil.formatFloat(measurement.measurementInfo.bmi)
								+ "");
				break;
			case WEIGHT_MODE:
				condition
						.setText(GeneralUtil.formatFloat(UnitUtil.getInstance(
								getActivity()).convertUnit(0, measurement.measurementInfo.weight))
								+ "");
				break;
			case FAT_MODE:
				condition
						.setText(GeneralUtil.formatFloat(measurement.measurementInfo.fat_percent)
								+ "");
				break;
			case MUSCLE_MODE:
				condition
						.setText(GeneralUtil.formatFloat(UnitUtil.getInstance(
								getActivity()).convertUnit(0, measurement.measurementInfo.muscle))
								+ "");
				break;
			}
			UserGoalEntity goal = UserManager.getInstance(
					getActivity()).getUserGoal();
			if (goal != null && goal.userGoal != null) {
				TextView conditionUnit = (TextView) view
						.findViewById(R.id.trend_condition_value_unit_id);
				switch (trendMode) {
				case BMI_MODE:
					conditionUnit.setText("");
					break;
				case WEIGHT_MODE:
					conditionUnit.setText(UnitUtil.getInstance(getActivity())
							.getUnitName(0));
					break;
				case FAT_MODE:
					conditionUnit.setText("%");
					break;
				case MUSCLE_MODE:
					conditionUnit.setText(UnitUtil.getInstance(getActivity())
							.getUnitName(0));
					break;
				}
			}
		}
	}

	/**
	 * Used when the current value is above the goal; it recolours the gap text and swaps the arrow
	 * icon.
	 */
	private void setGoalGrowUp() {
		TextView conditionGoal = (TextView) view
				.findViewById(R.id.trend_goal_value_grow_id);
		ImageView conditionIcon = (ImageView) view
				.findViewById(R.id.trend_goal_icon_grow);
		conditionGoal.setTextColor(Color.parseColor("#3be2ed"));
		conditionIcon.setBackgroundResource(R.drawable.trend_ico_up);
	}

	private void setGoalGrowDown() {
		TextView conditionGoal = (TextView) view
				.findViewById(R.id.trend_goal_value_grow_id);
		ImageView conditionIcon = (ImageView) view
				.findViewById(R.id.trend_goal_icon_grow);
		conditionGoal.setTextColor(Color.parseColor("#ff694c"));
		conditionIcon.setBackgroundResource(R.drawable.trend_ico_down);
	}

	@Override
	public void onPopupItemSelected(int viewID) {
		if (viewID == R.id.trend_spinner_goal_id) {
			currentTypeViewMode = GOAL;
		} else if (viewID == R.id.trend_spinner_history_id) {
			currentTypeViewMode = HISTORY;
		}
		setCurrentTypeView();
	}

	/**
	 * The listener is removed while clearCheck runs, so clearing does not reach onCheckedChanged.
	 * Because the group is then empty, the click below always changes the check. That sets
	 * DAY_TYPE and sends a new request even if day was already selected. Both modes take the same
	 * action and differ only in the label.
	 */
	private void setCurrentTypeView() {
		TextView currentTypeView = (TextView) view
				.findViewById(R.id.trend_current_info_type);
		((RadioGroup) view.findViewById(R.id.trend_type))
				.setOnCheckedChangeListener(null);
		((RadioGroup) view.findViewById(R.id.trend_type)).clearCheck();
		((RadioGroup) view.findViewById(R.id.trend_type))
				.setOnCheckedChangeListener(this);
		if (currentTypeViewMode == GOAL) {
			currentTypeView.setText("GOAL");
			((RadioButton) view.findViewById(R.id.trend_graph_day_id))
					.performClick();
		} else if (currentTypeViewMode == HISTORY) {
			currentTypeView.setText("HISTORY");
			((RadioButton) view.findViewById(R.id.trend_graph_day_id))
					.performClick();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A measure change reuses the loaded data through retrieveData(false). A range change
		// fetches new data through retrieveData(true).
		if (group.getId() == R.id.trend_mode) {
			switch (checkedId) {
			case R.id.trend_bmi_btn:
				trendMode = BMI_MODE;
				break;
			case R.id.trend_bodyfat_btn:
				trendMode = FAT_MODE;
				break;
			case R.id.trend_muscle_btn:
				trendMode = MUSCLE_MODE;
				break;
			case R.id.trend_weight_btn:
				trendMode = WEIGHT_MODE;
				break;
			}
			retrieveData(false);
		} else if (group.getId() == R.id.trend_type) {
			switch (checkedId) {
			case R.id.trend_graph_all_id:
				trendType = ALL_TYPE;
				break;
			case R.id.trend_graph_day_id:
				trendType = DAY_TYPE;
				break;
			case R.id.trend_graph_week_id:
				trendType = WEEK_TYPE;
				break;
			}
			retrieveData(true);
		} else {
			// The remaining group is the GOAL or HISTORY choice, which is handed on to
			// onPopupItemSelected.
			switch (checkedId) {
			case R.id.trend_spinner_goal_id:
				onPopupItemSelected(R.id.trend_spinner_goal_id);
				break;
			case R.id.trend_spinner_history_id:
				onPopupItemSelected(R.id.trend_spinner_history_id);
				break;
			}
		}
		// Runs after a change in any of the three groups.
		view.findViewById(R.id.trend_info_type_group).setVisibility(
				View.INVISIBLE);
	}

	/**
	 * True when both dates fall on the same calendar day, using the Date getters in the default
	 * time zone.
	 */
	private boolean compareDate(Date res, Date des) {
		return (res.getYear() == des.getYear()) && (res.getMonth() == des.getMonth()) && (res.getDate() == des.getDate()); 
	}
	
	/**
	 * needRequest chooses between a server round trip and a redraw from the data already held.
	 */
	private void retrieveData(boolean needRequest) {
		if (needRequest) {
			requestAPI();
		} else {
			showCondition();
			showGoal();
			if (data != null) {
				new DataTask().execute();
			}
		}
	}

	/**
	 * Read once when the fragment is constructed, with a default of 1, and appended to every
	 * endpoint URL.
	 */
	long user_seq = WelletApplication.getApplication().getSharedPreferencesHelper()
			.getLong("USER_SEQ", 1);

	/**
	 * Counts day boundaries in the data. Each pair of neighbouring entries that falls on different
	 * days adds one to upHit if the value rose and one to downHit if it fell. Pairs on the same
	 * day are skipped. For example, Mon 70.0, Mon 70.4 and Tue 69.8 give downHit 1 from the Mon
	 * 70.4 to Tue 69.8 pair.
	 */
	private void showHitCount() {
		MeasurementInfoEntity measurement = UserManager.getInstance(
				getActivity()).getMeasurementInfo();
		if (measurement != null && measurement.measurementInfo != null) {
			downHit = 0;
			upHit = 0;
			int startIndex = 0;
			
			// In GOAL mode the count starts at the first entry dated on or after the goal start
			// day. With no goal it returns at once, and both counts stay at the zeros set above.
			if (currentTypeViewMode == GOAL) {
				if (UserManager.getInstance(getActivity()).getUserGoal() != null && 
				UserManager.getInstance(getActivity()).getUserGoal().userGoal != null) {
					UserGoalEntity.UserGoal userGoal = UserManager.getInstance(getActivity()).getUserGoal().userGoal;
					Date startDate = new Date(userGoal.goal_start);
					Calendar startCal = Calendar.getInstance();
					startCal.setTime(startDate);
					startCal.set(Calendar.HOUR_OF_DAY, 0);
					startCal.set(Calendar.MINUTE, 0);
					startCal.set(Calendar.SECOND, 0);
					startDate = startCal.getTime();
					
					Calendar endCal = Calendar.getInstance();
					// Treats data as ordered by time. startIndex stops at size-1 at most. For
					// example, with three entries that all predate the goal it ends at 2, so the
					// counting loop below does nothing.
					for (int i = 0; i < data.size() - 1; i++) {
						Date endDate = new Date(data.get(i).measure_moment);
						endCal.setTime(endDate);
						endCal.set(Calendar.HOUR_OF_DAY, 0);
						endCal.set(Calendar.MINUTE, 0);
						endCal.set(Calendar.SECOND, 0);
						if (endCal.getTime().compareTo(startDate) >= 0) {
							break;
						} else {
							startIndex++;
						}
					}
				} else {
					return;
				}
			}

			for (int i = startIndex; i < data.size()-1 ; i++) {
				Date resDate = new Date(data.get(i).measure_moment);
				Date desDate = new Date(data.get(i + 1).measure_moment);
				//date compare
				if (compareDate(resDate, desDate)) {
					//the same date
					continue;
				} else {
					//calculate daily hits count
					float valueCurrent = data.get(i).bmi;
					// Starts from BMI, and the switch replaces it for the other modes. Raw stored
					// values are compared, since only the direction of change matters.
					float valueNext = data.get(i+1).bmi;					
					switch (trendMode) {
					case BMI_MODE:
						//nothing
						break;
					case WEIGHT_MODE:
						valueCurrent = data.get(i).weight;
						valueNext = data.get(i+1).weight;	
						break;
					case FAT_MODE:
						valueCurrent = data.get(i).fat_percent;
						valueNext = data.get(i+1).fat_percent;	
						break;
					case MUSCLE_MODE:
						valueCurrent = data.get(i).muscle;
						valueNext = data.get(i+1).muscle;
						break;
					}
					// Equal values on different days count as neither a rise nor a fall.
					if (valueCurrent < valueNext) {
						upHit++;
					} else if (valueCurrent > valueNext) {
						downHit++;
					}
				}
			}
		}
	}

	// ---------------Networks------------------
	private void requestAPI() {
		String url = "";
		switch (trendType) {
		case DAY_TYPE:
			url = ServerConfig.API_GET_DAILY + user_seq;
			break;
		case ALL_TYPE:
			url = ServerConfig.API_GET_ALL + user_seq;
			break;
		case WEEK_TYPE:
			url = ServerConfig.API_GET_WEEKLY + user_seq;
			break;
		}
		// A GET request with no body; the response is parsed into GraphEntity and handed to the
		// listener and errorListener fields below.
		SimpleJSONRequest<GraphEntity> request = new SimpleJSONRequest<GraphEntity>(
				Request.Method.GET, url, GraphEntity.class, null, listener,
				errorListener);
		WelletApplication.getApplication().getRequestQueue().add(request);
		// The graph stays hidden while the request is pending; both the response listener and the
		// error listener show it again.
		showProgressImmediately(true);
		if (graphView != null) {
			graphView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds the points and texts in doInBackground and writes them to the views in onPostExecute
	 * on the UI thread.
	 */
	class DataTask extends AsyncTask<Void, Void, Void> {

		private ArrayList<DataSeries> datum;
		private String dayRange;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs first so that upHit and downHit are ready for onPostExecute.
			showHitCount();
			datum = new ArrayList<DataSeries>();
			float nodeValue = 0;
			dayRange = "";
			try {
				Date startDate;
				// The window start is the first entry in HISTORY mode and the goal start in GOAL
				// mode, moved to midnight. Milliseconds are not cleared.
				if (currentTypeViewMode == HISTORY) {
					// history
					startDate = new Date(data.get(0).measure_moment);
				} else {
					// goal
					UserGoalEntity.UserGoal userGoal = UserManager.getInstance(getActivity())
							.getUserGoal().userGoal;
					startDate = new Date(userGoal.goal_start);
				}
				Calendar startCal = Calendar.getInstance();
				startCal.setTime(startDate);
				startCal.set(Calendar.HOUR_OF_DAY, 0);
				startCal.set(Calendar.MINUTE, 0);
				startCal.set(Calendar.SECOND, 0);
				startDate = startCal.getTime();

				Date endDate;
				// The window end is today in HISTORY mode and the last entry in GOAL mode, also
				// moved to midnight.
				if (currentTypeViewMode == HISTORY) {
					// history
					endDate = GregorianCalendar.getInstance().getTime();
				} else {
					// goal
					endDate = new Date(data.get(data.size() - 1).measure_moment);
				}

				Calendar endCal = Calendar.getInstance();
				endCal.setTime(endDate);
				endCal.set(Calendar.HOUR_OF_DAY, 0);
				endCal.set(Calendar.MINUTE, 0);
				endCal.set(Calendar.SECOND, 0);
				endDate = endCal.getTime();

				Calendar calendar = Calendar.getInstance();
				calendar.setTime(startDate);

				// show daily range
				dayRange += DateFormat.format("yyyy.MM.dd", startCal.getTime()
						.getTime());

				// When the end falls on today, today's date is printed; otherwise the end date is
				// printed.
				Calendar today = Calendar.getInstance();
				if (endCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)
						&& endCal.get(Calendar.DAY_OF_YEAR) == today
								.get(Calendar.DAY_OF_YEAR)) {
					dayRange += " ~ "
							+ DateFormat.format("yyyy.MM.dd", today.getTime());
				} else {
					dayRange += " ~ "
							+ DateFormat.format("yyyy.MM.dd", endCal.getTime());
				}

				// idxGraph counts only the kept entries, so the x positions stay contiguous. A
				// goalStart of -1 means there is no goal, and every entry is kept.
				int idxGraph = 0;
				long goalStart = -1;
				if (UserManager.getInstance(getActivity()).getUserGoal() != null && 
				UserManager.getInstance(getActivity()).getUserGoal().userGoal != null) {
					goalStart = UserManager.getInstance(getActivity()).getUserGoal().userGoal.goal_start;
				}
				for (int i = 0; i < data.size(); i++) {
					// check goal start before showing
					if (currentTypeViewMode == HISTORY || goalStart == -1 || data.get(i).measure_moment >= goalStart) {
						switch (trendMode) {
						case BMI_MODE:
							nodeValue = data.get(i).bmi;
							break;
						case WEIGHT_MODE:
							nodeValue = UnitUtil.getInstance(getActivity())
									.convertUnit(0, data.get(i).weight);
							break;
						case FAT_MODE:
							nodeValue = data.get(i).fat_percent;
							break;
						case MUSCLE_MODE:
							nodeValue = UnitUtil.getInstance(getActivity())
									.convertUnit(0, data.get(i).muscle);
						}
						calendar.setTimeInMillis(data.get(i).measure_moment);
						// The label takes two lines: the abbreviated month, then the day of the
						// month.
						String nodeLabel = (String) DateFormat.format("MMM\ndd",
								calendar.getTime().getTime());
						DataSeries item = new DataSeries(idxGraph, nodeValue,
								nodeLabel);
						datum.add(item);
						idxGraph++;
					}
				}
			} catch (Exception e) {
				// If anything throws, for example get(0) on an empty list, the points and range
				// text built so far are still shown.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Counts below 10 are zero-padded, the same as the current week.
			if (upHit > 9) {
				((TextView) view.findViewById(R.id.trend_up_hit)).setText(upHit
						+ "");
			} else {
				((TextView) view.findViewById(R.id.trend_up_hit))
						.setText("0" + upHit);
			}

			if (downHit > 9) {
				((TextView) view.findViewById(R.id.trend_down_hit))
						.setText(downHit + "");
			} else {
				((TextView) view.findViewById(R.id.trend_down_hit))
						.setText("0" + downHit);
			}
			((TextView) view.findViewById(R.id.trend_day_range))
					.setText(dayRange);
			// Replaces the plotted series with the points just built.
			graphView.setDatum(datum);
			super.onPostExecute(result);
		}

	}

	private Response.Listener<GraphEntity> listener = new Response.Listener<GraphEntity>() {

		@Override
		public void onResponse(GraphEntity response) {
			// The response can arrive after the fragment has left its activity, when the views can
			// no longer be updated.
			if (getActivity() == null || !TrendFragment.this.isAdded()) {
				// called when current fragment no longer attach to Activity.
				return;
			}
			// The new list replaces the old one, and retrieveData(false) then redraws the texts
			// and starts DataTask from it.
			data = response.list;
			showProgressImmediately(false);
			retrieveData(false);
			graphView.setVisibility(View.VISIBLE);
		}

	};

	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			showProgressImmediately(false);
			// The network error dialog is posted 500 ms later, after the progress indicator has
			// been hidden.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					showNetworkErrorDialog();
				}
			}, 500);

			// The graph is shown again with whatever series it already held.
			graphView.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onReachMaximumZoom() {
		// Zooming in past the limit steps to a finer range, ALL to WEEK and WEEK to DAY. The click
		// goes through onCheckedChanged and fetches new data. At DAY nothing changes.
		switch (trendType) {
		case WEEK_TYPE:
			((RadioButton) view.findViewById(R.id.trend_graph_day_id))
					.performClick();
			break;
		case ALL_TYPE:
			((RadioButton) view.findViewById(R.id.trend_graph_week_id))
					.performClick();
			break;
		}
		LogUtil.d("Duy", "onReachMaximumZoom");
	}

	@Override
	public void onReachMinimumZoom() {
		// Zooming out past the limit steps to a coarser range, DAY to WEEK and WEEK to ALL. At ALL
		// nothing changes.
		switch (trendType) {
		case DAY_TYPE:
			((RadioButton) view.findViewById(R.id.trend_graph_week_id))
					.performClick();
			break;
		case WEEK_TYPE:
			((RadioButton) view.findViewById(R.id.trend_graph_all_id))
					.performClick();
			break;
		}
		LogUtil.d("Duy", "onReachMinimumZoom");
	}
}
