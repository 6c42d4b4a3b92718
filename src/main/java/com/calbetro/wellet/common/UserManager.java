/*
 * Keeps the server's latest answers about the user in memory for the running process. Screens set
 * fields as answers arrive and read them later. Every field stays null until its setter is called.
 * getInstance holds a lock, but the getters and setters do not.
 */
package com.calbetro.wellet.common;

import android.content.Context;

import com.calbetro.wellet.entities.MeasurementInfoEntity;
import com.calbetro.wellet.entities.UnitEntity;
import com.calbetro.wellet.entities.UserEnvironmentEntity;
import com.calbetro.wellet.entities.UserGoalEntity;
import com.calbetro.wellet.entities.UserInfoEntity;

/**
 * In-memory cache of what the server last sent about the user, one per running application.
 */
public class UserManager {

	/**
	 * Replaced only when missing or when asked for with a different application context.
	 */
	private static UserManager instance;

	/**
	 * Always the application context, so no activity is kept alive by the cache.
	 */
	private Context context;

	/**
	 * The whole answer with its result code; callers reach the measurement through its
	 * measurementInfo field.
	 */
	private MeasurementInfoEntity measurementInfo;

	private UserGoalEntity userGoal;

	private UserInfoEntity userInfo;

	private UserEnvironmentEntity userEnvironment;

	/**
	 * Only the unit codes are kept, not the answer around them.
	 */
	private UnitEntity.UnitSet userUnit;

	private UserManager(Context context) {
		this.context = context;
	}

	public static synchronized UserManager getInstance(Context context) {
		// Comparing against getApplicationContext keeps one instance across activities; making a
		// new one would drop every cached answer.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new UserManager(context.getApplicationContext());
		}
		return instance;
	}

	public MeasurementInfoEntity getMeasurementInfo() {
		return measurementInfo;
	}

	public void setMeasurementInfo(MeasurementInfoEntity measurementInfo) {
		this.measurementInfo = measurementInfo;
	}

	public UserGoalEntity getUserGoal() {
		return userGoal;
	}

	public void setUserGoal(UserGoalEntity userGoal) {
		this.userGoal = userGoal;
	}

	public UserInfoEntity getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoEntity userInfo) {
		this.userInfo = userInfo;
	}

	public UserEnvironmentEntity getUserEnvironment() {
		return userEnvironment;
	}

	public void setUserEnvironment(UserEnvironmentEntity userEnvironment) {
		this.userEnvironment = userEnvironment;
	}

	public UnitEntity.UnitSet getUserUnit() {
		return userUnit;
	}

	public void setUserUnit(UnitEntity.UnitSet userUnit) {
		this.userUnit = userUnit;
	}
}
