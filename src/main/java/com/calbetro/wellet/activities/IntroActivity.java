/*
 * Starts the app on the home screen and then fetches five kinds of user data from the server, each
 * through load. load queues a GET SimpleJSONRequest on the shared Volley queue and only logs
 * failures. Each listener stores its answer in the UserManager singleton only when the result code
 * is "200". The answers arrive in any order, and no step depends on another. The user info answer
 * rebuilds the home screen if it is showing, and the measurement answer checks ReadHistory to show
 * or hide the new-record mark.
 */
package com.calbetro.wellet.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calbetro.wellet.R;
import com.calbetro.wellet.apis.SimpleJSONRequest;
import com.calbetro.wellet.common.Constant;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.UserManager;
import com.calbetro.wellet.common.WelletApplication;
import com.calbetro.wellet.database.ReadHistory;
import com.calbetro.wellet.entities.MeasurementInfoEntity;
import com.calbetro.wellet.entities.UnitEntity;
import com.calbetro.wellet.entities.UserEnvironmentEntity;
import com.calbetro.wellet.entities.UserGoalEntity;
import com.calbetro.wellet.entities.UserInfoEntity;
import com.calbetro.wellet.fragment.BaseFragment;
import com.calbetro.wellet.fragment.HomeFragment;
import com.calbetro.wellet.utils.LogUtil;

/**
 * The launcher and the host of every screen. It shows the home screen and loads the user's info,
 * latest measurement, goal, units and room environment into UserManager.
 */
public class IntroActivity extends Activity {

    private static final String TAG = "IntroActivity";

    /**
     * Read once in onCreate and used by every request in loadUserData and by the ReadHistory
     * lookup, where it is turned into text.
     */
    private long user_seq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Only a fresh start adds the home screen: after a restore the fragment manager brings
        // back the open screens, and a new level-0 screen would pop the whole back stack.
        if (savedInstanceState == null) {
            BaseFragment.setFragment(this, new HomeFragment());
        }
        // Present only when a caller put this extra in the launching intent; then a long toast
        // names it.
        String targetAp = getIntent().getStringExtra(Constant.EXTRA_NAME_TARGET_AP);
        if (targetAp != null) {
            Toast.makeText(this, getString(R.string.intro_welcome, targetAp), Toast.LENGTH_LONG).show();
        }
        // Falls back to 1 when no user sequence has been stored.
        user_seq = WelletApplication.getApplication().getSharedPreferencesHelper().getLong("USER_SEQ", 1);
        // Runs on every creation, including after a restore, so the cache is filled again each
        // time.
        loadUserData();
    }

    /**
     * Shows or hides the mark telling that a measurement has not been seen yet.
     */
    public void set_new_record_status(boolean status) {
        // GONE rather than INVISIBLE, so the hidden mark takes no space.
        findViewById(R.id.intro_new_record).setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * Fires five independent requests; none waits for another, and a failed one leaves the
     * matching UserManager field as it was.
     */
    private void loadUserData() {
        load(String.format(ServerConfig.API_GET_USER_INFO, user_seq), UserInfoEntity.class,
                new Response.Listener<UserInfoEntity>() {
                    @Override
                    public void onResponse(UserInfoEntity response) {
                        // A null answer or any code other than "200" is ignored.
                        if (response != null && "200".equals(response.result_code)) {
                            UserManager.getInstance(IntroActivity.this).setUserInfo(response);
                            // The home screen shows the nickname, so it is shown anew.
                            if (getFragmentManager().findFragmentById(R.id.intro_container) instanceof HomeFragment) {
                                BaseFragment.setFragment(IntroActivity.this, new HomeFragment());
                            }
                        }
                    }
                });
        load(String.format(ServerConfig.API_GET_MEASUREMENT_INFO, user_seq), MeasurementInfoEntity.class,
                new Response.Listener<MeasurementInfoEntity>() {
                    @Override
                    public void onResponse(MeasurementInfoEntity response) {
                        // measurementInfo is also required here, because its measurement_seq
                        // decides the mark.
                        if (response != null && "200".equals(response.result_code) && response.measurementInfo != null) {
                            UserManager.getInstance(IntroActivity.this).setMeasurementInfo(response);
                            // Read state is kept per user, keyed by the sequence as text, matching
                            // the user_seq column of read_history.
                            ReadHistory readHistory = new ReadHistory(WelletApplication.getApplication().getSqlDb(),
                                    user_seq + "");
                            // This only reads; nothing here marks the measurement seen, so the
                            // mark changes again only when this request is next answered.
                            set_new_record_status(!readHistory.isRead(response.measurementInfo.measurement_seq));
                        }
                    }
                });
        load(String.format(ServerConfig.API_GET_USER_GOAL, user_seq), UserGoalEntity.class,
                new Response.Listener<UserGoalEntity>() {
                    @Override
                    public void onResponse(UserGoalEntity response) {
                        if (response != null && "200".equals(response.result_code)) {
                            UserManager.getInstance(IntroActivity.this).setUserGoal(response);
                        }
                    }
                });
        // Unlike the others, this URL is built by appending the sequence, not by formatting.
        load(ServerConfig.API_GET_UNIT + user_seq, UnitEntity.class, new Response.Listener<UnitEntity>() {
            @Override
            public void onResponse(UnitEntity response) {
                if (response != null && "200".equals(response.result_code)) {
                    UserManager.getInstance(IntroActivity.this).setUserUnit(response.unitSet);
                }
            }
        });
        String deviceCode = WelletApplication.getApplication().getSharedPreferencesHelper()
                .getString("USER_DEVICE_CODE", "");
        // Uri.encode escapes the stored code, so characters such as a slash or a space cannot
        // change the shape of the URL.
        load(String.format(ServerConfig.API_GET_USER_ENVIRONMENT, Uri.encode(deviceCode)), UserEnvironmentEntity.class,
                new Response.Listener<UserEnvironmentEntity>() {
                    @Override
                    public void onResponse(UserEnvironmentEntity response) {
                        if (response != null && "200".equals(response.result_code)) {
                            UserManager.getInstance(IntroActivity.this).setUserEnvironment(response);
                        }
                    }
                });
    }

    /**
     * Shared setup for every request here: GET, no params, the application queue, and an error
     * listener that only writes a debug log, so the screen gets no notice of a failure.
     */
    private <T> void load(final String url, Class<T> clazz, Response.Listener<T> listener) {
        WelletApplication.getApplication().getRequestQueue().add(new SimpleJSONRequest<T>(url, clazz, null, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtil.d(TAG, "Could not load " + url + ": " + error);
                    }
                }));
    }
}
