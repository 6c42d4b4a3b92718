/*
 * Both the intercept path and the touch path pass each event to swipe first, so a sideways drag is
 * caught even when a child took the touch. Calls share state: the down point and row from
 * ACTION_DOWN, the swiping flag, and the open row with its offset. placeFronts applies the open
 * state to every visible front.
 */
package com.calbetro.wellet.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calbetro.wellet.R;

/**
 * A list whose rows slide sideways. Each row holds a back view (R.id.swipe_back) under a front view
 * (R.id.swipe_front); swiping the front to the left uncovers the back view's last child, swiping it
 * to the right its first child. One row is open at a time.
 */
public class SwipeListView extends ListView {
	/** Swipe mode 1 opens rows both ways, mode 2 to the left only. */
	private int swipeMode = 1;
	/**
	 * Distance in pixels that a finger must travel sideways before a swipe starts.
	 */
	private final int touchSlop;

	private float downX;
	private float downY;
	/**
	 * List position under ACTION_DOWN, or INVALID_POSITION when the touch missed every row.
	 */
	private int downPosition = INVALID_POSITION;
	private boolean swiping = false;

	private int openedPosition = INVALID_POSITION;
	private float openedOffset = 0;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	/**
	 * Slides every open row back.
	 */
	public void closeOpenedItems() {
		openedPosition = INVALID_POSITION;
		placeFronts();
	}

	/**
	 * Closes the open rows and drops the gesture in progress, whose row may be gone.
	 */
	public void reset() {
		closeOpenedItems();
		swiping = false;
		downPosition = INVALID_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onTouchEvent(ev);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Rows are recycled, so each one is placed again for the position it now shows.
		placeFronts();
	}

	private void placeFronts() {
		for (int i = 0; i < getChildCount(); i++) {
			View front = getChildAt(i).findViewById(R.id.swipe_front);
			if (front != null) {
				// Only the row showing openedPosition keeps openedOffset; every other front goes
				// back to 0.
				front.setTranslationX(getFirstVisiblePosition() + i == openedPosition ? openedOffset : 0);
			}
		}
	}

	private View rowAt(int position) {
		// The child index is the position minus the first visible position, so an off-screen or
		// invalid position gives null.
		return getChildAt(position - getFirstVisiblePosition());
	}

	/**
	 * How far the row's front may slide: to the left by the width of the back view's last child, to
	 * the right by the width of its first child when the mode allows it.
	 */
	private float limit(View row, boolean toLeft) {
		ViewGroup back = (ViewGroup) row.findViewById(R.id.swipe_back);
		if (toLeft) {
			// Negative because a left slide moves the front to negative X; for example, a last
			// child 120 wide allows the front down to -120.
			return -back.getChildAt(back.getChildCount() - 1).getWidth();
		}
		// Any mode other than 1 gives 0, so a drag to the right is clamped back to the start.
		return swipeMode == 1 ? back.getChildAt(0).getWidth() : 0;
	}

	/**
	 * Follows a sideways swipe; returns true for the events it takes from the list.
	 */
	private boolean swipe(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			downPosition = pointToPosition((int) downX, (int) downY);
			// Touching any row other than the open one closes it; touching the open row leaves it
			// open so it can be dragged back.
			if (downPosition != openedPosition) {
				closeOpenedItems();
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			View row = rowAt(downPosition);
			if (!swiping) {
				// A swipe starts only after more than touchSlop of sideways travel that also
				// exceeds the vertical travel; until then the list keeps handling the move.
				if (row == null || Math.abs(dx) <= touchSlop
						|| Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
					return false;
				}
				swiping = true;
				// The list stops following this touch as a tap or a scroll.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (row != null) {
				// An open row is dragged from its open offset: open at -120 and dragged right by
				// 50, x is -70, which stays within both limits.
				float x = dx + (downPosition == openedPosition ? openedOffset : 0);
				row.findViewById(R.id.swipe_front).setTranslationX(
						Math.max(limit(row, true), Math.min(limit(row, false), x)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping) {
				return false;
			}
			swiping = false;
			row = rowAt(downPosition);
			if (row != null) {
				float x = row.findViewById(R.id.swipe_front).getTranslationX();
				float end = limit(row, x < 0);
				// A row pulled past half its way opens, otherwise it slides back.
				openedPosition = x != 0 && Math.abs(x) * 2 > Math.abs(end) ? downPosition : INVALID_POSITION;
				openedOffset = end;
				placeFronts();
			}
			return true;
		}
		return false;
	}
}
