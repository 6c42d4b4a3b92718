/*
 * Lets the user choose units for weight, length, body size and temperature and saves the choice on
 * the server. initData loads the stored unit set and clicks the matching radio buttons, and
 * onCheckedChanged keeps one int per group in step with the checked button. The apply button sends
 * the four values; on a 200 result handleUpdateSuccessful reads the unit set back, stores it in
 * UserManager and opens HomeFragment.
 */
package com.calbetro.wellet.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calbetro.wellet.R;
import com.calbetro.wellet.apis.SimpleJSONRequest;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.common.WelletApplication;
import com.calbetro.wellet.entities.CommonEntity;
import com.calbetro.wellet.entities.UnitEntity;

public class UnitaryTransformationFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Unit codes sent to the server: 0 for kg, cm, cm and Celsius; the other option gives 1,
	 * except body size, which uses 2.
	 */
	private int	weightType;

	private int	lengthType;

	private int	sizeType;

	private int	tempType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_unitary_transformation, null);
		return view;
	}

	@Override
	protected void findView() {
		super.findView();
		screenName.setText("Unitary Transformation");
		menuBtn.setBackgroundResource(R.drawable.common_ico_back);
		((View) optionBtn.getParent()).setVisibility(View.INVISIBLE);
		((View) userName.getParent()).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initAction() {
		super.initAction();
		((RadioGroup) view.findViewById(R.id.weight_unit)).setOnCheckedChangeListener(this);
		((RadioGroup) view.findViewById(R.id.length_unit)).setOnCheckedChangeListener(this);
		((RadioGroup) view.findViewById(R.id.size_unit)).setOnCheckedChangeListener(this);
		((RadioGroup) view.findViewById(R.id.temp_unit)).setOnCheckedChangeListener(this);
		// The apply button's clicks go to onClick in this class.
		view.findViewById(R.id.unitaty_apply_btn).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Without a stored unit set nothing is selected, the fields stay 0 and super.initData is
		// not called.
		UnitEntity.UnitSet unitSet = UserManager.getInstance(getActivity()).getUserUnit();
		if (unitSet != null) {
			weightType = unitSet.weight;
			lengthType = unitSet.height;
			sizeType = unitSet.hips;
			tempType = unitSet.temperature;
			// performClick checks the button, which fires onCheckedChanged and writes the field
			// again from the checked state.
			if (weightType == 0) {
				((RadioButton) view.findViewById(R.id.weight_kg)).performClick();
			} else {
				((RadioButton) view.findViewById(R.id.weight_lb)).performClick();
			}
			if (lengthType == 0) {
				((RadioButton) view.findViewById(R.id.length_cm)).performClick();
			} else {
				((RadioButton) view.findViewById(R.id.length_ft)).performClick();
			}
			// A stored hips value of 1 clicks inch, so onCheckedChanged turns sizeType into 2.
			if (sizeType == 0) {
				((RadioButton) view.findViewById(R.id.size_cm)).performClick();
			} else {
				((RadioButton) view.findViewById(R.id.size_inch)).performClick();
			}
			if (tempType == 0) {
				((RadioButton) view.findViewById(R.id.temperature_celsius)).performClick();
			} else {
				((RadioButton) view.findViewById(R.id.temperature_fahrenheit)).performClick();
			}
			super.initData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unitaty_apply_btn:
			applyUnit();
			break;

		default:
			// The back button is matched by its parent view and pops the back stack.
			if (v == menuBtn.getParent()) {
				FragmentManager fm = getFragmentManager();
				fm.popBackStack();
			} else {
				super.onClick(v);
			}
			break;
		}
	}

	private void applyUnit() {
		// The user sequence number comes from shared preferences, falling back to 1.
		long user_seq = WelletApplication.getApplication().getSharedPreferencesHelper().getLong("USER_SEQ", 1);
		// The format takes sequence, length, weight and temperature in that order, then the size
		// value for two slots.
		String url = String.format(ServerConfig.API_REG_UNIT, user_seq, lengthType, weightType, tempType, sizeType,
		                sizeType);
		SimpleJSONRequest<CommonEntity> request = new SimpleJSONRequest<CommonEntity>(Method.GET, url,
		                CommonEntity.class, null, new Response.Listener<CommonEntity>() {

			        @Override
			        public void onResponse(CommonEntity response) {
				        showProgressImmediately(false);
				        // Only a result_code of "200" counts as success; any other body, or a null
				        // one, shows the error dialog.
				        if (response != null && "200".equals(response.result_code)) {
					        handleUpdateSuccessful();
				        } else {
					        showNetworkErrorDialog();
				        }
			        }
		        }, new Response.ErrorListener() {

			        @Override
			        public void onErrorResponse(VolleyError error) {
				        showProgressImmediately(false);
				        showNetworkErrorDialog();
			        }
		        });
		// Progress is shown before the request is queued and hidden by either listener.
		showProgressImmediately(true);
		WelletApplication.getApplication().getRequestQueue().add(request);
	}

	private void handleUpdateSuccessful() {
		long user_seq = WelletApplication.getApplication().getSharedPreferencesHelper().getLong("USER_SEQ", 1);
		SimpleJSONRequest<UnitEntity> request = new SimpleJSONRequest<UnitEntity>(Method.GET, ServerConfig.API_GET_UNIT
		                + user_seq, UnitEntity.class, null, new Response.Listener<UnitEntity>() {

			@Override
			public void onResponse(UnitEntity response) {
				// Only a 200 response replaces the stored unit set and navigates home; otherwise
				// nothing changes here.
				if (response != null && "200".equals(response.result_code)) {
					UserManager.getInstance(getActivity()).setUserUnit(response.unitSet);
					HomeFragment fragment = new HomeFragment();
					setFragment(getActivity(), fragment);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showProgressImmediately(false);
				showNetworkErrorDialog();
			}
		});
		WelletApplication.getApplication().getRequestQueue().add(request);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch reads one button's checked state rather than checkedId, so whichever other
		// button is checked gives the non-default code.
		switch (group.getId()) {
		case R.id.weight_unit:
			if (((RadioButton) view.findViewById(R.id.weight_kg)).isChecked()){
				weightType = 0;
			} else {
				weightType = 1;
			}
			break;
		case R.id.length_unit:
			if (((RadioButton) view.findViewById(R.id.length_cm)).isChecked()){
				lengthType = 0;
			} else {
				lengthType = 1;
			}
			break;
		case R.id.size_unit:
			if (((RadioButton) view.findViewById(R.id.size_cm)).isChecked()){
				sizeType = 0;
			} else {
				sizeType = 2;
			}
			break;
		case R.id.temp_unit:
			if (((RadioButton) view.findViewById(R.id.temperature_celsius)).isChecked()){
				tempType = 0;
			} else {
				tempType = 1;
			}
			break;
		default:
			break;
		}

	}
}
