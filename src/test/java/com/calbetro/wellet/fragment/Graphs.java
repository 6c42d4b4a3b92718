/*
 * Trend-screen test helpers. graph takes the last child of the trend_graph frame, points and last
 * read the series list held in its private datum field, and pinch sends a two-finger gesture
 * centred at (400, 200) through dispatchTouchEvent.
 */
package com.calbetro.wellet.fragment;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.calbetro.wellet.R;
import com.calbetro.wellet.utils.DataSeries;
import com.calbetro.wellet.utils.GraphView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Reads the series the shown graph draws, and pinches it.
 */
class Graphs {

	static GraphView graph(Activity activity) {
		ViewGroup frame = activity.findViewById(R.id.trend_graph);
		return (GraphView) frame.getChildAt(frame.getChildCount() - 1);
	}

	@SuppressWarnings("unchecked")
	static ArrayList<DataSeries> points(Activity activity) {
		try {
			// Reflection failures become AssertionError, so the caller fails without having to
			// declare checked exceptions.
			Field datum = GraphView.class.getDeclaredField("datum");
			datum.setAccessible(true);
			return (ArrayList<DataSeries>) datum.get(graph(activity));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static DataSeries last(Activity activity) {
		ArrayList<DataSeries> points = points(activity);
		// An empty list throws IndexOutOfBoundsException.
		return points.get(points.size() - 1);
	}

	/** Two fingers on a horizontal line, moving from one distance apart to another. */
	static void pinch(Activity activity, float fromSpan, float toSpan) {
		GraphView graph = graph(activity);
		long down = SystemClock.uptimeMillis();
		graph.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400 - fromSpan / 2, 200, 0));
		// Pointer index 1 is shifted into the action so the event reads as the second finger going
		// down.
		graph.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, fromSpan));
		for (int i = 1; i <= 10; i++) {
			// Ten equal steps: from 100 to 300 the spans are 120, 140, up to 300. Every event
			// keeps time down.
			graph.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, fromSpan + (toSpan - fromSpan) * i / 10));
		}
		graph.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, toSpan));
		graph.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 400 - toSpan / 2, 200, 0));
	}

	private static MotionEvent twoFingers(long down, int action, float span) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Finger 0 sits span/2 left of x = 400 and finger 1 span/2 right; span 100 gives 350
			// and 450.
			coords[i].x = 400 + (i == 0 ? -span : span) / 2;
			coords[i].y = 200;
		}
		return MotionEvent.obtain(down, down, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
