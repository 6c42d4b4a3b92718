/*
 * Gson target for a goal answer; BalanceSettingFragmentStep1 also builds one by hand.
 */
package com.calbetro.wellet.entities;

public class UserGoalEntity {

	public String result_code;
	public UserGoal userGoal;

	public static class UserGoal {
		public float goal_bmi;
		public float goal_weight;
		public float goal_fat;
		public float goal_muscle;
		/** One of Constant.GOAL_SLIM to GOAL_ATHLETIC, or -1 when no goal is set. */
		public int goal_type;
		/**
		 * goal_start and goal_end are in milliseconds, as BalanceSettingFragmentStep1 fills them.
		 */
		public long goal_start;
		public long goal_end;
	}
}
