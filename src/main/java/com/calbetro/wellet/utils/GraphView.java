/*
 * The constructor builds the paints and a pinch detector. Every touch is fed to the detector,
 * which changes zoom and redraws. onDraw recomputes each point's position from datum and zoom on
 * every frame, so nothing about the layout is cached between draws.
 */
package com.calbetro.wellet.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws a series as a line scaled to the view, the labels under the points and the indicator on
 * the newest point, or on the point labelled with the given date. At the smallest zoom every point
 * fits the width; pinching spreads them up to MAX_ZOOM, the newest point staying at the right
 * edge. A pinch past either bound tells the listener, once per gesture.
 */
public class GraphView extends View {

	public interface ZoomListener {
		void onReachMaximumZoom();

		void onReachMinimumZoom();
	}

	private static final float MIN_ZOOM = 1f;

	private static final float MAX_ZOOM = 3f;

	private final Drawable indicator;

	/**
	 * Label of the point carrying the indicator, or null for the newest point.
	 */
	private final String markedLabel;

	private final float density;

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final ScaleGestureDetector scaleDetector;

	private ArrayList<DataSeries> datum = new ArrayList<DataSeries>();

	private ZoomListener zoomListener;

	private float zoom = MIN_ZOOM;

	/**
	 * Set once the current pinch has reported a bound, and cleared when a new pinch begins.
	 */
	private boolean boundReported;

	public GraphView(Context context, int indicatorDrawable, long date) {
		super(context);
		indicator = context.getResources().getDrawable(indicatorDrawable);
		// -1 means no date; any other date is formatted as month and day on two lines, which is
		// the form a point label must have to match.
		markedLabel = date == -1 ? null : DateFormat.format("MMM\ndd", date).toString();
		density = context.getResources().getDisplayMetrics().density;
		linePaint.setColor(Color.parseColor("#3be2ed"));
		linePaint.setStrokeWidth(2 * density);
		labelPaint.setColor(Color.DKGRAY);
		labelPaint.setTextSize(11 * density);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScaleBegin(ScaleGestureDetector detector) {
						boundReported = false;
						return true;
					}

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float next = zoom * detector.getScaleFactor();
						zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next));
						// next differs from zoom only when it was clamped: zoom 2.5 with factor
						// 1.5 gives next 3.75, so zoom becomes 3 and the maximum is reported once.
						if (!boundReported && zoomListener != null && next != zoom) {
							boundReported = true;
							if (next > MAX_ZOOM) {
								zoomListener.onReachMaximumZoom();
							} else {
								zoomListener.onReachMinimumZoom();
							}
						}
						invalidate();
						return true;
					}
				});
	}

	public void setOnZoomListener(ZoomListener listener) {
		zoomListener = listener;
	}

	/**
	 * Replaces the series and draws it from the smallest zoom.
	 */
	public void setDatum(ArrayList<DataSeries> datum) {
		this.datum = datum;
		zoom = MIN_ZOOM;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Always returns true, so the view keeps receiving the gesture's later events for the
		// detector.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = datum.size();
		if (count == 0) {
			return;
		}
		float labelWidth = labelPaint.measureText("0000");
		float lineHeight = labelPaint.getFontSpacing();
		// Leaves a margin of half an indicator or half a label, whichever is larger, plus 4 dp.
		float pad = Math.max(indicator.getIntrinsicHeight(), labelWidth) / 2 + 4 * density;
		float left = pad, right = getWidth() - pad, top = pad;
		float bottom = getHeight() - pad - 2 * lineHeight;
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (DataSeries d : datum) {
			min = Math.min(min, d.value);
			max = Math.max(max, d.value);
		}
		int newestX = datum.get(count - 1).x;
		int span = newestX - datum.get(0).x;
		// At zoom 1 the oldest point lands on left: x from 0 to 4 over 400 px gives a step of 100,
		// and at zoom 3 a step of 300 pushes older points past the left edge.
		float step = span > 0 ? (right - left) / span * zoom : 0;
		// Labels closer than their width are thinned out, counting back from the newest point.
		int labelEvery = step > 0 ? Math.max(1, (int) Math.ceil(labelWidth / step)) : 1;
		float[] px = new float[count];
		float[] py = new float[count];
		int marked = -1;
		Path path = new Path();
		for (int i = 0; i < count; i++) {
			DataSeries d = datum.get(i);
			px[i] = span > 0 ? right - (newestX - d.x) * step : (left + right) / 2;
			// The smallest value sits at bottom and the largest at top; a flat series is drawn at
			// mid-height.
			py[i] = max > min ? bottom - (d.value - min) / (max - min) * (bottom - top)
					: (top + bottom) / 2;
			if (i == 0) {
				path.moveTo(px[i], py[i]);
			} else {
				path.lineTo(px[i], py[i]);
			}
			// When several labels match, the last one wins.
			if (d.label != null && d.label.equals(markedLabel)) {
				marked = i;
			}
		}
		linePaint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, linePaint);
		linePaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(px[i], py[i], 3 * density, linePaint);
			if ((count - 1 - i) % labelEvery == 0 && datum.get(i).label != null) {
				String[] lines = datum.get(i).label.split("\n");
				for (int k = 0; k < lines.length; k++) {
					// Each further label line is drawn one line height lower, centred on its
					// point.
					canvas.drawText(lines[k], px[i], bottom + pad + lineHeight * k, labelPaint);
				}
			}
		}
		if (marked == -1) {
			marked = count - 1;
		}
		int halfWidth = indicator.getIntrinsicWidth() / 2;
		int halfHeight = indicator.getIntrinsicHeight() / 2;
		indicator.setBounds((int) px[marked] - halfWidth, (int) py[marked] - halfHeight,
				(int) px[marked] + halfWidth, (int) py[marked] + halfHeight);
		indicator.draw(canvas);
	}
}
