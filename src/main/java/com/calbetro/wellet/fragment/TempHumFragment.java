/*
 * Shows a temperature or humidity trend for the user's device: it fetches a daily or weekly list
 * of readings, then shows their average, the latest environment reading and a graph. Two radio
 * groups and the graph's zoom callbacks pick the mode (temperature or humidity) and the period
 * (day or week). A period change goes through requestAPI, whose Volley listener stores the list in
 * data and then renders it; a mode change re-renders the stored list without a new request. Graph
 * points are built in DataTask, which turns data into DataSeries items and hands them to the
 * GraphView on the UI thread.
 */
package com.calbetro.wellet.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calbetro.wellet.R;
import com.calbetro.wellet.apis.SimpleJSONRequest;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.common.WelletApplication;
import com.calbetro.wellet.entities.TempHumEntity;
import com.calbetro.wellet.entities.UserEnvironmentEntity;
import com.calbetro.wellet.utils.DataSeries;
import com.calbetro.wellet.utils.GeneralUtil;
import com.calbetro.wellet.utils.GraphView;
import com.calbetro.wellet.utils.UnitUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TempHumFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, GraphView.ZoomListener {

	/**
	 * Argument key for the initial mode, read in onActivityCreated alongside KEY_TEMP_TYPE.
	 */
	public static final String KEY_TEMP_MODE = "KEY_TEMP_MODE";

	public static final String KEY_TEMP_TYPE = "KEY_TEMP_TYPE";

	public static final int	TEMP_MODE	= 0;

	public static final int	HUM_MODE	= 1;

	public static final int	DAY_TYPE	= 0;

	public static final int	WEEK_TYPE	= 1;

	public static final int	MONTH_TYPE	= 2;

	/**
	 * Current mode and period, first set from the arguments and then from the radio groups; they
	 * choose the request URL and which value of each reading is shown.
	 */
	private int				tempMode	= TEMP_MODE;

	private int				tempType	= DAY_TYPE;

	/**
	 * Last list returned by the server, null until the first successful response; showAverage and
	 * DataTask both read it.
	 */
	protected ArrayList<TempHumEntity.TempHumInfo>	data;

	private GraphView				graphView;

	private LinearLayout			containerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_temp_hum, null);
		containerView = (LinearLayout) view.findViewById(R.id.fragment_trend_container_id);
		return view;
	}

	@Override
	protected void findView() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Arguments are read before super.onActivityCreated, so whatever the base class runs
		// during that call already sees the requested mode and type; without arguments the
		// defaults stay (temperature, day).
		if (getArguments() != null) {
			tempMode = getArguments().getInt(KEY_TEMP_MODE, TEMP_MODE);
			tempType = getArguments().getInt(KEY_TEMP_TYPE, DAY_TYPE);
		}
		super.onActivityCreated(savedInstanceState);

		screenName.setText(getString(R.string.temperature_humidity_temperature_humidity_title));
		menuBtn.setBackgroundResource(R.drawable.common_ico_back);
		((View) optionBtn.getParent()).setVisibility(View.INVISIBLE);
		((View) userName.getParent()).setVisibility(View.INVISIBLE);

	}

	@Override
	protected void initAction() {
		((RadioGroup) view.findViewById(R.id.temp_mode)).setOnCheckedChangeListener(this);
		((RadioGroup) view.findViewById(R.id.temp_type)).setOnCheckedChangeListener(this);
	}

	void initGraphView() {
		// The stored "dATE" value is passed to GraphView, or -1 when none is stored.
		long date = WelletApplication.getApplication().getSharedPreferencesHelper().getLong("dATE", -1);
		// A new GraphView is created and added to the trend_graph frame on every call.
		graphView = new GraphView(getActivity(), R.drawable.trend_ico_indicator, date);
		graphView.setOnZoomListener(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		                LinearLayout.LayoutParams.MATCH_PARENT);
		graphView.setLayoutParams(param);
		((FrameLayout) containerView.findViewById(R.id.trend_graph)).addView(graphView);

	}

	@Override
	protected void initData() {
		((TextView) view.findViewById(R.id.current_date)).setText(DateFormat.format("yyyy.MM.dd",
		                GregorianCalendar.getInstance()));
		if (UserManager.getInstance(getActivity()).getUserInfo() != null) {
			userName.setText(UserManager.getInstance(getActivity()).getUserInfo().results.user_nickname);
		}
		initGraphView();
		// Only the first initData call on this instance sends the request; later calls rebuild the
		// graph without fetching.
		if (isFirstCallAPI) {
			isFirstCallAPI = false;
			retrieveData(true);
		}
	}

	private void showAverage() {
		// With no readings the average text is left as it was.
		if (data == null || data.size() == 0) {
			return;
		}
		TextView averageValue = (TextView) view.findViewById(R.id.temp_average_value_id);
		switch (tempMode) {
		case TEMP_MODE:
			// Arithmetic mean of the raw readings, converted once: readings 20, 22 and 24 sum to
			// 66 and give 22 before convertUnit.
			float avgTempValue = 0;
			for (int i = 0; i < data.size(); i++) {
				avgTempValue += data.get(i).temp;
			}
			// convertUnit and getUnitName both get 3, so the number and the unit label beside it
			// follow the same unit setting.
			averageValue.setText("" +
			                GeneralUtil.formatFloat(UnitUtil.getInstance(getActivity()).convertUnit(
			                                3, (avgTempValue) / data.size())));
			((TextView) view.findViewById(R.id.average_unit)).setText(UnitUtil.getInstance(getActivity())
			                .getUnitName(3));
			break;
		case HUM_MODE:
			float avgHumValue = 0;
			for (int i = 0; i < data.size(); i++) {
				avgHumValue += data.get(i).hum;
			}
			// Humidity is shown as a plain percentage with no conversion.
			averageValue.setText("" + GeneralUtil.formatFloat(avgHumValue / data.size()));
			((TextView) view.findViewById(R.id.average_unit)).setText("%");
			break;
		default:
			break;
		}
	}

	private void showCurrent() {
		// The current value comes from the environment held by UserManager, not from the fetched
		// list, so it can show even while data is empty.
		UserEnvironmentEntity data = UserManager.getInstance(getActivity()).getUserEnvironment();
		if (data != null) {
			TextView current = (TextView) view.findViewById(R.id.temp_current_value_id);
			switch (tempMode) {
			case TEMP_MODE:
				current.setText("" +
				                GeneralUtil.formatFloat(UnitUtil.getInstance(getActivity()).convertUnit(
				                                3, data.info.temperature)));
				((TextView) view.findViewById(R.id.current_unit)).setText(UnitUtil.getInstance(getActivity())
				                .getUnitName(3));
				break;
			case HUM_MODE:
				current.setText("" + GeneralUtil.formatFloat(data.info.humidity));
				((TextView) view.findViewById(R.id.current_unit)).setText("%");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getId() == R.id.temp_mode) {
			switch (checkedId) {
			case R.id.temp_humidity_btn:
				tempMode = HUM_MODE;
				break;
			case R.id.temp_temp_btn:
				tempMode = TEMP_MODE;
				break;
			default:
				break;
			}
			// Each reading carries both temp and hum, so switching mode only re-renders the stored
			// list.
			retrieveData(false);
		} else if (group.getId() == R.id.temp_type) {
			switch (checkedId) {
			case R.id.temp_graph_day_id:
				tempType = DAY_TYPE;
				break;
			case R.id.temp_graph_week_id:
				tempType = WEEK_TYPE;
				break;
			default:
				break;
			}
			// A period change needs a different endpoint, so it sends a new request.
			retrieveData(true);
		}
	}

	/**
	 * True fetches and leaves rendering to the listener; false renders from data at once and skips
	 * the graph while data is still null.
	 */
	private void retrieveData(boolean needRequest) {
		if (needRequest) {
			requestAPI();
		} else {
			showAverage();
			showCurrent();
			if (data != null)
				new DataTask().execute();
		}
	}

	private void requestAPI() {
		String deviceCode = WelletApplication.getApplication().getSharedPreferencesHelper()
		                .getString("USER_DEVICE_CODE", "");
		String url = "";
		// Only day and week map to an endpoint; for any other type url stays empty.
		switch (tempType) {
		case DAY_TYPE:
			url = ServerConfig.API_TEMP_HUM_DAILY + deviceCode;
			break;
		case WEEK_TYPE:
			url = ServerConfig.API_TEMP_HUM_WEEKLY + deviceCode;
			break;
		default:
			break;
		}
		SimpleJSONRequest<TempHumEntity> request = new SimpleJSONRequest<TempHumEntity>(Method.GET, url,
		                TempHumEntity.class, null, listener, errorListener);
		WelletApplication.getApplication().getRequestQueue().add(request);
		showProgressImmediately(true);
		// The graph stays hidden until the listener or the error listener makes it visible again.
		if (graphView != null) {
			graphView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds graph points off the UI thread from the fragment's data and mode, then passes them to
	 * graphView in onPostExecute.
	 */
	class DataTask extends AsyncTask<Void, Void, Void> {
		private ArrayList<DataSeries>	datum;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			datum = new ArrayList<DataSeries>();
			try {
				float nodeValue = 0;
				Calendar calendar = Calendar.getInstance();
				// Each point's x is its index in data, so points keep the server's order.
				for (int i = 0; i < data.size(); i++) {
					switch (tempMode) {
					case TEMP_MODE:
						nodeValue = UnitUtil.getInstance(getActivity()).convertUnit(3,
						                data.get(i).temp);
						break;
					case HUM_MODE:
						nodeValue = data.get(i).hum;
						break;
					default:
						break;
					}
					calendar.setTimeInMillis(data.get(i).registered_moment);
					// The label is the abbreviated month above the day of month, so a reading on 5
					// March gives "Mar" and "05" on two lines in an English locale.
					final String nodeLabel = (String) DateFormat.format("MMM\ndd", calendar.getTime().getTime());
					final DataSeries item = new DataSeries(i, nodeValue, nodeLabel);
					datum.add(item);
				}

			} catch (Exception e) {
				// An exception ends the loop; the points built so far still reach the graph.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread, where the view may be touched.
			graphView.setDatum(datum);
			super.onPostExecute(result);
		}

	}

	private Response.Listener<TempHumEntity> listener = new Response.Listener<TempHumEntity>() {

		@Override
		public void onResponse(TempHumEntity response) {
			// A response arriving after the fragment is detached is dropped so no view is touched.
			if (getActivity() == null || !isAdded()){
				return;
			}
			// The new list replaces the old one before rendering.
			data = response.list;
			showProgressImmediately(false);
			retrieveData(false);
			graphView.setVisibility(View.VISIBLE);
		}
	};

	private boolean	isFirstCallAPI	= true;

	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			showProgressImmediately(false);
			// The Handler is bound to the thread delivering the error, Volley's main thread, so
			// the dialog appears there 500 ms after the progress indicator is hidden.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					showNetworkErrorDialog();					
				}
			}, 500);
			// The graph shown again keeps whatever points it had before the request.
			graphView.setVisibility(View.VISIBLE);

		}
	};

	@Override
	public void onReachMaximumZoom() {
		// At maximum zoom the day view switches to week; performClick checks the button, which
		// reaches onCheckedChanged and requests the weekly list.
		switch (tempType) {
		case DAY_TYPE:
			((RadioButton) view.findViewById(R.id.temp_graph_week_id)).performClick();
			break;
		}
	}

	@Override
	public void onReachMinimumZoom() {
		// At minimum zoom the week view switches back to day the same way.
		switch (tempType) {
		case WEEK_TYPE:
			((RadioButton) view.findViewById(R.id.temp_graph_day_id)).performClick();
			break;

		}
	}

}
