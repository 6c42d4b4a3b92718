/*
 * Drives HistoryFragment inside IntroActivity against the service's records: listing in the chosen
 * unit with unseen marks, paging at the end, the record and unknown segments, swipe delete and
 * convert, and failed requests. Gestures are real MotionEvents sent to the SwipeListView, followed
 * by a main-looper idle or AppRun.waitFor so asynchronous loads finish. openHistory reuses an
 * activity a test already started, letting it prepare state before the list loads.
 */
package com.calbetro.wellet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calbetro.wellet.AppRun;
import com.calbetro.wellet.R;
import com.calbetro.wellet.activities.IntroActivity;
import com.calbetro.wellet.adapter.HistoryAdapter;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.common.WelletApplication;
import com.calbetro.wellet.database.ReadHistory;
import com.calbetro.wellet.entities.UnknownKnownEntity;
import com.calbetro.wellet.swipelistview.SwipeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

	/**
	 * Compared verbatim with the latest toast to recognise the answer to an empty page.
	 */
	private static final String NO_MORE = "더 이상 데이터가 없습니다.";

	private IntroActivity activity;

	/** Opens History from the home screen once the home has loaded, and waits for its first page. */
	private void openHistory() throws Exception {
		if (activity == null) {
			activity = AppRun.start();
		}
		// History is opened only once the nickname, unit set and latest measurement are all
		// cached. The second wait needs at least one laid-out row.
		AppRun.waitFor(() -> ((TextView) activity.findViewById(R.id.title_user_name)).length() > 0
				&& UserManager.getInstance(activity).getUserUnit() != null
				&& UserManager.getInstance(activity).getMeasurementInfo() != null);
		activity.findViewById(R.id.home_history_btn).performClick();
		AppRun.waitFor(() -> list() != null && list().getChildCount() > 0);
	}

	private SwipeListView list() {
		return activity.findViewById(R.id.history_listview);
	}

	private HistoryAdapter adapter() {
		return (HistoryAdapter) list().getAdapter();
	}

	private long seq(int position) {
		return adapter().getData().get(position).measurement_seq;
	}

	private View row(int position) {
		// Turns an adapter position into a child index; a row out of view gives null.
		return list().getChildAt(position - list().getFirstVisiblePosition());
	}

	/** A slow drag that stops before lifting, so the list neither flings nor takes it as a tap. */
	private void drag(float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++) {
			list().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		}
		list().dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x1, y1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Swipes the row by dx, then taps it at x. */
	private void swipeAndTap(int position, float dx, float x) {
		// The row's vertical centre; the drag starts at x = 160 and the tap follows 50 ms after
		// its down.
		float y = row(position).getTop() + row(position).getHeight() / 2f;
		drag(160, y, 160 + dx, y);
		long t = SystemClock.uptimeMillis();
		list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void deleteRow(int position) {
		// Swipes 200 px left and taps 20 px inside the right edge.
		swipeAndTap(position, -200, list().getWidth() - 20);
	}

	private void scrollToEnd() {
		// Drags from 10 px above the bottom to y = 10, moving the content up by the height minus
		// 20.
		drag(160, list().getHeight() - 10, 160, 10);
	}

	@Test
	public void listsOwnRecordsNewestFirstInTheChosenUnitMarkingUnseenOnes() throws Exception {
		activity = AppRun.start();
		// The mark must be up first so the final check shows opening History cleared it. Record 19
		// is then stored as read.
		AppRun.waitFor(() -> activity.findViewById(R.id.intro_new_record).getVisibility() == View.VISIBLE);
		new ReadHistory(WelletApplication.getApplication().getSqlDb(), "1").setRead(19);
		// Changes the cached set in place, so weights come out in lb.
		UserManager.getInstance(activity).getUserUnit().weight = 1;
		openHistory();

		assertEquals(10, adapter().getCount());
		for (int i = 0; i < 10; i++) {
			UnknownKnownEntity.ScaleMeasurement m = adapter().getData().get(i);
			assertEquals(1, m.user_seq);
			assertTrue(i == 0 || m.measure_moment < adapter().getData().get(i - 1).measure_moment);
		}
		assertEquals(21, seq(0));
		assertEquals("131.2 lb", ((TextView) row(0).findViewById(R.id.history_item_weight)).getText().toString());
		// Record 21 is unread and shows the badge. Row 1 is record 19, marked read above.
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.history_item_new).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.history_item_new).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.intro_new_record).getVisibility());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilAnEmptyOneSaysThereIsNoMore() throws Exception {
		openHistory();
		scrollToEnd();
		// Page two adds 6 (10 + 6 = 16), and its first record is older than the last of page one.
		AppRun.waitFor(() -> adapter().getCount() == 16);
		assertTrue(adapter().getData().get(10).measure_moment < adapter().getData().get(9).measure_moment);

		scrollToEnd();
		scrollToEnd();
		// Further scrolling gets an empty page; the count stays 16 and the no-more toast appears.
		AppRun.waitFor(() -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(16, adapter().getCount());
	}

	@Test
	public void unknownSegmentListsTheDevicesUnknownRecords() throws Exception {
		openHistory();
		activity.findViewById(R.id.history_segment_unknown_btn).performClick();
		AppRun.waitFor(() -> adapter().getCount() == 3);
		assertEquals(22, seq(0));
		assertEquals(18, seq(1));
		assertEquals(12, seq(2));
	}

	@Test
	public void openedFromTheUnknownScreenItStartsOnUnknownRecords() throws Exception {
		openHistory();
		HistoryFragment fragment = new HistoryFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean("fromUnknown", true);
		fragment.setArguments(arguments);
		fragment.setFragmentLevel(2);
		BaseFragment.setFragment(activity, fragment);
		// fromUnknown true starts the fragment on the unknown list, so the first row has user_seq
		// 0.
		AppRun.waitFor(() -> list() != null && adapter().getCount() == 3 && adapter().getData().get(0).user_seq == 0);
	}

	@Test
	public void swipingARecordAndDeletingItRemovesItFromTheServiceAndTheList() throws Exception {
		openHistory();
		deleteRow(0);
		AppRun.waitFor(() -> seq(0) == 19);
		assertEquals(9, adapter().getCount());
		// The trailing comma keeps 210 or 211 from matching. translationX 0 shows row 0 was closed
		// again.
		assertFalse(AppRun.get("/scaleMeasurement/getKnowns?user_seq=1&page=1").contains("\"measurement_seq\":21,"));
		assertEquals(0f, row(0).findViewById(R.id.swipe_front).getTranslationX(), 0f);
	}

	@Test
	public void swipingAnUnknownRecordAndConvertingItMakesItTheUsers() throws Exception {
		openHistory();
		activity.findViewById(R.id.history_segment_unknown_btn).performClick();
		AppRun.waitFor(() -> adapter().getCount() == 3);
		// A 200 px right swipe and a tap at x = 20 convert record 22, which becomes the cached
		// latest measurement and heads the user's knowns.
		swipeAndTap(0, 200, 20);
		AppRun.waitFor(() -> adapter().getCount() == 2);
		assertEquals(18, seq(0));
		assertEquals(22, UserManager.getInstance(activity).getMeasurementInfo().measurementInfo.measurement_seq);
		assertTrue(AppRun.get("/scaleMeasurement/getKnowns?user_seq=1&page=1").startsWith(
				"{\"result_code\":\"200\",\"list\":[{\"measurement_seq\":22,\"user_seq\":1,"));
	}

	@Test
	public void refusedOrFailedRequestShowsTheNetworkErrorAndALaterSwipeStillWorks() throws Exception {
		openHistory();
		String error = activity.getString(R.string.common_network_error);
		// Deleting 21 on the service first makes the app's own delete of it come back refused.
		AppRun.get("/scaleMeasurement/delete?measurement_seq=21&user_seq=1");
		deleteRow(0);
		AppRun.waitFor(() -> error.equals(AppRun.alertMessage()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		String url = ServerConfig.API_DELETE_MEASUREMENT;
		try {
			// This request goes to port 1 on the loopback address; finally restores the static
			// field for later tests.
			ServerConfig.API_DELETE_MEASUREMENT = "http://127.0.0.1:1/?measurement_seq=%s&user_seq=%s";
			deleteRow(1);
			AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		} finally {
			ServerConfig.API_DELETE_MEASUREMENT = url;
		}
		assertEquals(error, AppRun.alertMessage());
		// Neither failure removed a row. The next delete of row 1 (record 19) works and leaves 17
		// there.
		assertEquals(10, adapter().getCount());

		deleteRow(1);
		AppRun.waitFor(() -> seq(1) == 17);
	}

	@Test
	public void aScrollStoppingBeforeTheEndLoadsNothingAndASegmentRestartsFromItsFirstPage() throws Exception {
		openHistory();
		int toasts = ShadowToast.shownToastCount();
		// A 60 px drag short of the end; after 300 ms and an idle no toast was added.
		drag(160, 200, 160, 140);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts, ShadowToast.shownToastCount());

		scrollToEnd();
		AppRun.waitFor(() -> adapter().getCount() == 16);
		activity.findViewById(R.id.history_segment_unknown_btn).performClick();
		AppRun.waitFor(() -> adapter().getCount() == 3);
		activity.findViewById(R.id.history_segment_record_btn).performClick();
		// Returning to records restarts at page one: ten rows with 21 first, not the 16 loaded
		// before.
		AppRun.waitFor(() -> adapter().getCount() == 10 && seq(0) == 21);
	}

	@Test
	public void recordsOpenOnlyToDeleteAndASecondActionWaitsForTheFirst() throws Exception {
		openHistory();
		// A right swipe on a known record leaves it closed.
		drag(160, 32, 360, 32);
		assertEquals(0f, row(0).findViewById(R.id.swipe_front).getTranslationX(), 0f);

		HistoryFragment fragment = (HistoryFragment) activity.getFragmentManager().findFragmentById(R.id.intro_container);
		// Two calls run back to back without idling. The waits check that 21 went and 19 leads,
		// and a later call on row 0 removes 19 too.
		fragment.onChange(true, 0);
		fragment.onChange(true, 1);
		AppRun.waitFor(() -> adapter().getCount() == 9);
		assertEquals(19, seq(0));
		fragment.onChange(true, 0);
		AppRun.waitFor(() -> seq(0) == 17);
	}
}
