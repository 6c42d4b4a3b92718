/*
 * Binds weight measurements to list rows and marks each one as seen the first time it is bound.
 * Weight and muscle pass through UnitUtil and get the label set by setUnit. Dates come from
 * measure_moment. Each row's delete and convert buttons report their position through the OnChange
 * listener. The owner must set that listener before rows are clicked, and can then call removeData
 * to drop a row.
 */
package com.calbetro.wellet.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbetro.wellet.R;
import com.calbetro.wellet.database.ReadHistory;
import com.calbetro.wellet.entities.UnknownKnownEntity;
import com.calbetro.wellet.utils.GeneralUtil;
import com.calbetro.wellet.utils.UnitUtil;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Rows of weight measurements for the swipe list: the front shows the measurement and a new mark
 * until the user has seen it, the back holds the delete and convert buttons.
 */
public class HistoryAdapter extends BaseAdapter {

	/**
	 * isDelete is true for the delete button and false for convert; position is the row's index in
	 * the list.
	 */
	public interface OnChange {
		void onChange(boolean isDelete, int position);
	}

	private final ReadHistory readHistory;
	private final Context context;
	/**
	 * Held by reference, not copied; null counts as an empty list.
	 */
	private ArrayList<UnknownKnownEntity.ScaleMeasurement> data;
	/**
	 * Label appended after weight and muscle; it stays empty until setUnit is called.
	 */
	private String unit = "";
	private OnChange onChangeListener;
	/**
	 * Measurements first seen by this adapter. They keep their mark on later binds even though
	 * ReadHistory now lists them as read. The set only grows.
	 */
	private final HashSet<Long> unseen = new HashSet<Long>();

	public HistoryAdapter(ReadHistory readHistory, Context context) {
		this.readHistory = readHistory;
		this.context = context;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setOnChangeListener(OnChange onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	/**
	 * Shows the given list itself, so rows removed here leave it too; null empties the list.
	 */
	public void setData(ArrayList<UnknownKnownEntity.ScaleMeasurement> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public ArrayList<UnknownKnownEntity.ScaleMeasurement> getData() {
		return data;
	}

	/**
	 * Takes a position in the shared list, so the caller's list loses the row too.
	 */
	public void removeData(int position) {
		data.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the measurement's own sequence, not its position.
		return data.get(position).measurement_seq;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when given; every field below is set on each bind, so no old
		// values carry over.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
		}
		UnknownKnownEntity.ScaleMeasurement item = data.get(position);
		UnitUtil unitUtil = UnitUtil.getInstance(context);
		((TextView) convertView.findViewById(R.id.history_item_date)).setText(
				DateFormat.format("yyyy.MM.dd", item.measure_moment));
		((TextView) convertView.findViewById(R.id.history_item_time)).setText(
				DateFormat.format("HH:mm", item.measure_moment));
		((TextView) convertView.findViewById(R.id.history_item_weight)).setText(
				GeneralUtil.formatFloat(unitUtil.convertUnit(0, item.weight)) + " " + unit);
		((TextView) convertView.findViewById(R.id.history_item_bmi)).setText(
				context.getString(R.string.history_bmi, GeneralUtil.formatFloat(item.bmi)));
		((TextView) convertView.findViewById(R.id.history_item_fat)).setText(
				context.getString(R.string.history_fat, GeneralUtil.formatFloat(item.fat_percent)));
		((TextView) convertView.findViewById(R.id.history_item_muscle)).setText(
				context.getString(R.string.history_muscle,
						GeneralUtil.formatFloat(unitUtil.convertUnit(0, item.muscle)) + " " + unit));
		// Showing a measurement records it as seen; its mark stays while this list lives, as rows
		// are bound again on every change.
		if (!readHistory.isRead(item.measurement_seq)) {
			readHistory.setRead(item.measurement_seq);
			unseen.add(item.measurement_seq);
		}
		// Set to visible or gone every time, so a recycled row's earlier state never shows
		// through.
		convertView.findViewById(R.id.history_item_new).setVisibility(
				unseen.contains(item.measurement_seq) ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.history_item_delete_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured when the row is bound; the listener must already be set
				// when the button is pressed.
				onChangeListener.onChange(true, position);
			}
		});
		convertView.findViewById(R.id.history_item_convert_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChangeListener.onChange(false, position);
			}
		});
		return convertView;
	}
}
