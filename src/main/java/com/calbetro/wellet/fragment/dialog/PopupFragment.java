/*
 * Declares the callback a host implements to learn the view ID of the popup item that was picked.
 */
package com.calbetro.wellet.fragment.dialog;

import android.app.DialogFragment;

/**
 * A popup list; its host is told which item was picked.
 */
public class PopupFragment extends DialogFragment {

	public interface IPopupItemSelected {
		void onPopupItemSelected(int viewID);
	}
}
