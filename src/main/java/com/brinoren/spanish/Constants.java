/*
 * Integer codes for settings, categories, start sizes, intervals and add amounts, plus the date
 * format and defaults, all read through MyApplication.
 */
package com.brinoren.spanish;

public interface Constants {
	public static final int TLE_ENGINE = 100;
	public static final int TLE_CATEGORIES = 101;
	public static final int TLE_ALL = 102;

	public static final int CATEGORY_ANIMALS = 103;
	public static final int CATEGORY_HOUSEHOLD = 104;
	public static final int CATEGORY_BODY = 105;
	public static final int CATEGORY_TOYS = 106;
	public static final int CATEGORY_FOOD = 107;
	public static final int CATEGORY_TRANSPORTATION = 108;
	public static final int CATEGORY_LITE = 109;

	/**
	 * Stored update stamps use this pattern; DATE_DEFAULT is what getLastUpdate returns when no
	 * stamp is saved.
	 */
	public static final String DATE_FORMAT = "MM/dd/yyyy";
	public static final String DATE_DEFAULT = "01/01/1984";

	/**
	 * These are codes, not counts: START_20 is 11, and MyApplication.getActualStart turns each
	 * code into its count.
	 */
	public static final int START_10 = 10;
	public static final int START_20 = 11;
	public static final int START_30 = 12;
	public static final int START_ALL = 13;

	public static final int INTERVAL_SESSION = 20;
	public static final int INTERVAL_DAY = 21;
	public static final int INTERVAL_WEEK = 22;

	public static final int ADD_1 = 30;
	public static final int ADD_2 = 31;
	public static final int ADD_3 = 32;
	public static final int ADD_4 = 33;


	/**
	 * Defaults are codes stored in preferences; the _VALUE pair below holds the plain numbers used
	 * when a code is unknown.
	 */
	public static final int DEFAULT_SETTINGS = TLE_ALL;
	public static final int DEFAULT_START = START_20;
	public static final int DEFAULT_INTERVAL = INTERVAL_DAY;
	public static final int DEFAULT_ADD = ADD_2;
	
	public static final int DEFAULT_START_VALUE = 20;
	public static final int DEFAULT_ADD_VALUE = 2;

}
