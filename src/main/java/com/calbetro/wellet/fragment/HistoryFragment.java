/*
 * Shows the user's scale measurements as a paged swipe list in one of two modes, picked with a
 * radio group: the user's own records, fetched by the stored user sequence, or unassigned records,
 * fetched by the stored device code. Each fetch moves `page` forward and appends the rows to
 * `nowList`. When scrolling stops with the last row visible, the next page is requested. Swipe
 * actions from the adapter come in through `onChange`, which sends a delete or a conversion
 * request. `onChange` saves the row position and the action kind in fields for `listenerPost` to
 * read, and `mExecuting` keeps a second request from starting until the first one answers. A
 * successful conversion stores the row as the current measurement before the row is removed.
 */
package com.calbetro.wellet.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calbetro.wellet.R;
import com.calbetro.wellet.adapter.HistoryAdapter;
import com.calbetro.wellet.apis.SimpleJSONRequest;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.SharedPreConstant;
import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.common.WelletApplication;
import com.calbetro.wellet.database.ReadHistory;
import com.calbetro.wellet.entities.CommonEntity;
import com.calbetro.wellet.entities.MeasurementInfoEntity;
import com.calbetro.wellet.entities.UnknownKnownEntity;
import com.calbetro.wellet.swipelistview.SwipeListView;
import com.calbetro.wellet.utils.UnitUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.GregorianCalendar;

public class HistoryFragment extends BaseFragment implements
		HistoryAdapter.OnChange, RadioGroup.OnCheckedChangeListener {
	private static final String TAG = HistoryFragment.class.getSimpleName();
	/**
	 * Number of the last page requested. `retrieveData` increments it before building the URL, so
	 * the first request asks for page 1. The listener steps it back when a page comes back empty
	 * or fails. For example, if page 3 comes back empty, `page` returns to 2 and the next scroll
	 * asks for 3 again.
	 */
	private int page = 0;
	/**
	 * Set by `onScroll` and read by `onScrollStateChanged`.
	 */
	boolean lastItemVisibleFlag = false;

	private boolean isMyRecord = true;
	/**
	 * Holds every page loaded in the current mode. It is cleared only when the mode switches, so
	 * appended pages keep growing the list.
	 */
	private ArrayList<UnknownKnownEntity.ScaleMeasurement> nowList = new ArrayList<UnknownKnownEntity.ScaleMeasurement>();
	private Response.Listener<UnknownKnownEntity> listener = new Response.Listener<UnknownKnownEntity>() {
		@Override
		public void onResponse(UnknownKnownEntity response) {
			if (!isAdded() || getActivity() == null) {
				return;
			}
			((SwipeListView) view.findViewById(R.id.history_listview))
					.closeOpenedItems();
			// A 200 code with no rows means the end of the data has been reached, so the page
			// counter is rolled back.
			if ("200".equals(response.result_code)) {
				if (response.list == null || response.list.size() <= 0) {
					Toast.makeText(getActivity(), "더 이상 데이터가 없습니다.",
							Toast.LENGTH_SHORT).show();
					page--;
				} else {
					nowList.addAll(response.list);
					adapter.setData(nowList);
					mCallback.set_new_record_status(false);
				}
			} else {
				// Any code other than 200 also rolls back the page. If no page is left loaded, the
				// list is emptied. For example, if the first request (page 1) fails, `page`
				// becomes 0 and the adapter gets null.
				page--;
				if (page < 1) {
					adapter.setData(null);
				}
			}

			// Own records and unknown records get different swipe modes, and the mode is set again
			// after each response.
			if (isMyRecord) {
				
				((SwipeListView) view.findViewById(R.id.history_listview))
				.setSwipeMode(2);
			} else {
				
				((SwipeListView) view.findViewById(R.id.history_listview))
				.setSwipeMode(1);
			}
			showProgressImmediately(false);
		}

	};
	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (!isAdded() || getActivity() == null) {
				return;
			}
			// A failed fetch empties the list on screen but leaves `nowList` as it is.
			adapter.setData(null);
			showProgressImmediately(false);
		}

	};

	private Response.ErrorListener errorListenerPost = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (!isAdded() || getActivity() == null) {
				return;
			}
			showNetworkErrorDialog();
			showProgressImmediately(false);
			// Clearing this flag lets `onChange` accept the next swipe action.
			mExecuting = false;
		}

	};

	private Response.Listener<CommonEntity> listenerPost = new Response.Listener<CommonEntity>() {
		@Override
		public void onResponse(CommonEntity response) {
			if (!isAdded() || getActivity() == null) {
				return;
			}
			showProgressImmediately(false);
			if ("200".equals(response.result_code)) {
				// `position` and `isDelete` were saved by `onChange` before the request was sent.
				// The row is read here, before `removeData`, while it is still in the adapter.
				if (!isDelete) {// convert
					UnknownKnownEntity.ScaleMeasurement info = adapter.getData()
							.get(position);
					MeasurementInfoEntity.MeasurementInfo entity = new MeasurementInfoEntity.MeasurementInfo(info.fat_percent, 
							info.muscle, info.fat, info.user_seq, info.weight,
							info.ffm, info.measure_moment,
							info.measurement_seq, info.bmi);
					WelletApplication.getApplication().getSharedPreferencesHelper()
							.setBoolean(SharedPreConstant.CHECK_UNKNOW, false);
					UserManager.getInstance(getActivity()).setMeasurementInfo(
							new MeasurementInfoEntity("200", entity));
				}
				// The row is removed for both a delete and a conversion, because a converted row
				// no longer belongs in this list.
				adapter.removeData(position);
				((SwipeListView) view.findViewById(R.id.history_listview)).reset();
			} else {
				showNetworkErrorDialog();
			}
			mExecuting = false;
		}
	};

	private ReadHistory readHistory;
	private boolean click = false;
	private boolean mExecuting = false;

	private AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The next page is loaded only when scrolling comes to rest, not on every scroll
			// callback.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& lastItemVisibleFlag) {
				retrieveData();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCnt) {
			// For example, with first row 10, 5 rows visible and 15 in total, 10 + 5 >= 15 is
			// true. An empty list (total 0) never counts as being at the end.
			lastItemVisibleFlag = (totalItemCnt > 0)
					&& (firstVisibleItem + visibleItemCount >= totalItemCnt);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_history, null);
		return view;
	}

	@Override
	protected void findView() {
		super.findView();
		screenName.setText("History");
		menuBtn.setBackgroundResource(R.drawable.common_ico_back);
		((View) optionBtn.getParent()).setVisibility(View.INVISIBLE);
		((View) userName.getParent()).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initAction() {
		super.initAction();
	}

	private HistoryAdapter adapter;
	private int position;
	private boolean isDelete;

	@Override
	protected void initData() {
		super.initData();
		((TextView) view.findViewById(R.id.current_date)).setText(DateFormat
				.format("yyyy.MM.dd", GregorianCalendar.getInstance()));
		adapter = new HistoryAdapter(readHistory, getActivity());
		adapter.setUnit(UnitUtil.getInstance(getActivity()).getUnitName(0));
		adapter.setOnChangeListener(this);
		((SwipeListView) view.findViewById(R.id.history_listview))
				.setAdapter(adapter);
		((SwipeListView) view.findViewById(R.id.history_listview))
				.setOnScrollListener(listScrollListener);
		// Opening with the `fromUnknown` argument starts in unknown-records mode.
		if (getArguments() != null
				&& getArguments().getBoolean("fromUnknown", false)) {
			isMyRecord = false;
			((RadioGroup) view.findViewById(R.id.history_segment_btn))
					.check(R.id.history_segment_unknown_btn);
		} else {
			((RadioGroup) view.findViewById(R.id.history_segment_btn))
					.check(R.id.history_segment_record_btn);
		}
		// The first fetch happens before the radio listener is attached, so the `check()` calls
		// above don't start a second fetch through `onCheckedChanged`.
		retrieveData();
		((RadioGroup) view.findViewById(R.id.history_segment_btn))
				.setOnCheckedChangeListener(this);
	}

	void retrieveData() {
		String url;
		if (isMyRecord) {
			// Falls back to user sequence 1 when none is stored.
			long user_seq = WelletApplication.getApplication().getSharedPreferencesHelper()
					.getLong("USER_SEQ", 1);
			url = String.format(ServerConfig.API_GET_KNOWN, user_seq + "",
					++page);
		} else {
			String device_code = WelletApplication.getApplication()
					.getSharedPreferencesHelper().getString("USER_DEVICE_CODE", "");
			try {
				// The device code goes into the URL, so it is encoded. If encoding fails, an empty
				// code is sent.
				device_code = URLEncoder.encode(device_code, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				device_code = "";
			}
			url = String
					.format(ServerConfig.API_GET_UNKNOWN, device_code, ++page);
		}
		if (page > 0) {
			Toast.makeText(getActivity(), "데이터 불러오는 중...", Toast.LENGTH_SHORT)
					.show();
		}
		SimpleJSONRequest<UnknownKnownEntity> request = new SimpleJSONRequest<UnknownKnownEntity>(
				Request.Method.GET, url, UnknownKnownEntity.class, null, listener,
				errorListener);
		WelletApplication.getApplication().getRequestQueue()
				.add(request);
		showProgressImmediately(true);
	}

	@Override
	public void onClick(View v) {
		// The `click` flag lets the back button pop the back stack only once for this fragment,
		// even after repeated taps.
		if (v == menuBtn.getParent()) {
			if (!click) {
				FragmentManager fm = getFragmentManager();
				fm.popBackStack();
				click = !click;
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		long user_seq = WelletApplication.getApplication().getSharedPreferencesHelper()
				.getLong("USER_SEQ", 1);
		readHistory = new ReadHistory(WelletApplication.getApplication().getSqlDb(), user_seq + "");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onChange(boolean isDelete, int position) {
		// Only one delete or conversion runs at a time. A swipe that arrives while one is pending
		// is dropped without notice.
		if (!mExecuting) {
			mExecuting = true;
			this.isDelete = isDelete;
			this.position = position;
			String url;
			if (isDelete) {
				// A delete sends the row's own user_seq. A conversion sends the stored USER_SEQ.
				url = String
				.format(ServerConfig.API_DELETE_MEASUREMENT,
						adapter.getData().get(position).measurement_seq,
						adapter.getData().get(position).user_seq);
			} else {
				/**
				 * 동기화 요청
				 */
				url = String
						.format(ServerConfig.API_UNKNOWN_TO_KNOW,
								adapter.getData().get(position).measurement_seq,
								WelletApplication.getApplication()
										.getSharedPreferencesHelper().getLong("USER_SEQ", 1));
			}

			SimpleJSONRequest<CommonEntity> request = new SimpleJSONRequest<CommonEntity>(
					Request.Method.GET, url, CommonEntity.class, null, listenerPost,
					errorListenerPost);
			WelletApplication.getApplication().getRequestQueue()
					.add(request);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching mode resets the paging and the cached rows, so the fetch below starts again at
		// page 1.
		switch (checkedId) {
		case R.id.history_segment_record_btn:
			isMyRecord = true;
			page = 0;
			nowList.clear();
			break;
		case R.id.history_segment_unknown_btn:
			isMyRecord = false;
			page = 0;
			nowList.clear();
			break;
		}
		retrieveData();
	}

}
