/*
 * Keeps the app's settings in one SharedPreferences file and grows a stored count over time.
 * onCreate loads totalCount and isRandom. When settings equal TLE_ENGINE, update adds 1 to 4 to
 * totalCount per session, day or week, judged against a stored day stamp that saveTotalCount
 * rewrites after each add. Enabled categories live in one semicolon-separated string that
 * getCategories parses and toggleCategory rewrites. Stored values are the codes from Constants,
 * which getActualStart and getActualAdd turn into numbers.
 */
package com.brinoren.spanish;

import android.app.Application;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application {

    private final static String TAG = "MyApplication";

	private SharedPreferences prefs;
    /**
     * Loaded from preferences with a default of 20, raised by update and written back by
     * saveTotalCount.
     */
    int totalCount;
    /**
     * Read from SLIDES_ORDER with a default of 0; saveOrder writes it back unchanged.
     */
    int isRandom;
    
    public void onCreate()
    {
        super.onCreate();

        prefs = getSharedPreferences(Prefs.NAME, MODE_PRIVATE);
        
        totalCount = prefs.getInt(Prefs.TOTAL_COUNT, Constants.DEFAULT_START_VALUE);
        isRandom = prefs.getInt(Prefs.SLIDES_ORDER, 0);
    }
	
    public boolean isLiteVersion() {
    	// Lite mode is decided only by the package name containing "lite".
    	return getPackageName().contains("lite");

    }
    
    /**
     * Maps a START_* code to a count; for example getActualStart(12) returns 30. START_ALL gives
     * 1000000, and unknown codes give 20.
     */
    int getActualStart(int key) {
    	int start = Constants.DEFAULT_START_VALUE;
    	switch (key) {
			case Constants.START_10:
				start = 10;
				break;

			case Constants.START_20:
				start = 20;
				break;

			case Constants.START_30:
				start = 30;
				break;

			case Constants.START_ALL:
				start = 1000000;
				break;

			default:
				start = Constants.DEFAULT_START_VALUE;
				break;
		}
    	
    	return start;
    }

    /**
     * Maps an ADD_* code to an amount; for example getActualAdd(32) returns 3, and unknown codes
     * give 2.
     */
    int getActualAdd(int key) {
    	int add = Constants.DEFAULT_ADD_VALUE;
    	
    	switch (key) {
			case Constants.ADD_1:
				add = 1;
				break;

			case Constants.ADD_2:
				add = 2;
				break;

			case Constants.ADD_3:
				add = 3;
				break;

			case Constants.ADD_4:
				add = 4;
				break;
				
			default:
				add = Constants.DEFAULT_ADD_VALUE;
				break;
		}
    	
    	return add;
    }
    
    //
    // preference methods

	private interface Prefs {
		/**
		 * These key strings are what saved data is stored under; changing one, including the
		 * SLIDES_ORDER spelling, leaves older saved values unread.
		 */
		String NAME = "toddler_spanish_prefs";
		String TOTAL_COUNT = "total_count_new";
		String SLIDES_ORDER = "salides_order";

		String CATEGORIES = "categories";
		String START = "start";
		String SETTINGS = "settings";
		String INTERVAL = "interval";
		String ADD = "add";
		
		String LAST_UPDATE = "last_update";
		
		String FIRST_TIME = "first_time";
	}
    
	public void saveLastUpdate() {
        SharedPreferences.Editor editor = prefs.edit();
        // The stamp is today's date at midnight, so later comparisons work by whole days.
        editor.putString(Prefs.LAST_UPDATE, MyApplication.formatCurrentDate(Constants.DATE_FORMAT));
        editor.commit();        
	}
	
	public String getLastUpdate() {
		// The first call ever stamps today, so interval counting starts from now rather than from
		// DATE_DEFAULT.
		if (isFirstTime()) {
			saveFirstTime();
			saveLastUpdate();
		}
		
		return prefs.getString(Prefs.LAST_UPDATE, Constants.DATE_DEFAULT);
	}
	
	public void update() {
		try {
			// handle update only if we have word adding enabled
			if (getSettings() == Constants.TLE_ENGINE) {
				
				// get last update time
				String last = getLastUpdate(); 
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT);
				
				// cal holds the stamp read before saveTotalCount, which restamps the stored date.
				Date date = sdf.parse(last);
				Calendar cal = new GregorianCalendar();
				cal.setTime(date);
		
				// set time 0 on now
				Calendar now = new GregorianCalendar();
				// Truncating now to midnight lets it be compared with the midnight-based stamp.
				now.set(Calendar.HOUR_OF_DAY, 0);
				now.set(Calendar.MINUTE, 0);
				now.set(Calendar.SECOND, 0);
		
				int add = getActualAdd(getAdd());
				
				// Writes isRandom back unchanged on every update, whatever the interval.
				saveOrder();
		
				switch (getInterval()) {
						case Constants.INTERVAL_SESSION:
							// Session mode adds on every call to update, with no date check.
							totalCount += add;
							saveTotalCount();
							break;
		
						case Constants.INTERVAL_DAY:
							// The stamp plus 10 seconds is before today's midnight only when it
							// comes from an earlier day. A stamp from today gives 00:00:10, which
							// is not before now, so at most one add happens per day.
							cal.add(Calendar.SECOND, 10);
							if (cal.before(now)) {
								// add
								totalCount += add;
								saveTotalCount();
							}
							break;
		
						case Constants.INTERVAL_WEEK:
							// Adds when the stamp plus seven days falls before today's midnight;
							// saveTotalCount then restamps today, so the next add waits another
							// week.
							cal.add(Calendar.DAY_OF_MONTH, 7);
							if (cal.before(now)) {
								// add
								totalCount += add;
								saveTotalCount();
							}
							break;
		
						// Unknown interval codes add nothing.
						default:
							break;
				}
			}
		}
	    catch (ParseException pe) {
	        // A stamp that won't parse only prints a trace, leaving totalCount unchanged.
	        pe.printStackTrace();
	    }
	}
    
    public void saveTotalCount() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Prefs.TOTAL_COUNT, totalCount);
        editor.commit();        
        
        // Saving the count also restamps today, which update relies on to space out the day and
        // week additions.
        saveLastUpdate();
    }

    public void saveOrder() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Prefs.SLIDES_ORDER, isRandom);
        editor.commit();        
    }

    public List<Integer> getCategories() {
    	List<Integer> result = new ArrayList<Integer>();
    	
    	// A missing key yields "", whose single piece fails Integer.valueOf and is skipped, giving
    	// an empty list; "103;105" gives [103, 105].
    	for (String code : prefs.getString(Prefs.CATEGORIES, "").split(";")) {
    		try {
    			Integer codeValue = Integer.valueOf(code);
    			result.add(codeValue);
    		}
    		catch (Exception e) {
    			continue;
    		}
    	}
    	
    	return result;
    }

    public boolean isCategoryEnabled(int categoryId) {
    	List<Integer> categories = getCategories();
    	
    	for (Integer category : categories) {
    		if (category == categoryId)
    			return true;
    	}
    	
    	return false;
    }
    
    public void toggleCategory(int category, boolean checked) {
    	List<Integer> categories = getCategories();
    	
    	boolean needsAddCategory = true;
    	for (int i = 0; i < categories.size(); i++) {
    		// The Integer is unboxed, so values are compared by number; remove(i) takes out by
    		// index.
    		if (categories.get(i) == category) {
    			if (!checked) {
    				categories.remove(i);
    			}
    			
    			needsAddCategory = false;
    			break;
    		}
    	}
    	
    	// Adds only when checked and absent, so duplicates never arise, and unchecking an absent
    	// category changes nothing.
    	if (needsAddCategory && checked) {
    		categories.add(category);
    	}
    	
   		// build options
    	StringBuffer encoded = new StringBuffer();
    	// Joins with ';' and no trailing separator, so [103, 105] becomes "103;105".
    	Iterator<Integer> it = categories.iterator();
    	while (it.hasNext()) {
    		encoded.append(it.next());
    		if (it.hasNext()) {
    			encoded.append(';');
    		}
    	}
    	
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Prefs.CATEGORIES, encoded.toString());
        editor.commit(); 
    }

    public void saveStart(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Prefs.START, value);
        editor.commit();        
    }

    public int getStart() {
    	// Returns a START_* code, default START_20; callers need getActualStart for the count.
    	return prefs.getInt(Prefs.START, Constants.DEFAULT_START);
    }

    public void saveSettings(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Prefs.SETTINGS, value);
        editor.commit(); 
    }

    public int getSettings() {
    	return prefs.getInt(Prefs.SETTINGS, Constants.DEFAULT_SETTINGS);
    }

    
    public void saveInterval(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Prefs.INTERVAL, value);
        editor.commit(); 
    }

    public int getInterval() {
    	return prefs.getInt(Prefs.INTERVAL, Constants.DEFAULT_INTERVAL);
    }

    
    public void saveAdd(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Prefs.ADD, value);
        editor.commit(); 
    }

    public int getAdd() {
    	return prefs.getInt(Prefs.ADD, Constants.DEFAULT_ADD);
    }

    
    
    public void saveFirstTime() {
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as false after the first run; isFirstTime reads true while the key has never been
        // saved.
        editor.putBoolean(Prefs.FIRST_TIME, false);
        editor.commit(); 
        
    }

    public boolean isFirstTime() {
    	return prefs.getBoolean(Prefs.FIRST_TIME, true);
    }
    
    //
    // static methods
    
    public static String formatCurrentDate(String format) {
    	// Zeroes the time of day so the formatted text names only today's date.
    	GregorianCalendar cal = new GregorianCalendar();

    	cal.set(Calendar.HOUR_OF_DAY, 0);
    	cal.set(Calendar.MINUTE, 0);
    	cal.set(Calendar.SECOND, 0);
    	
    	Date date = cal.getTime();
    	
    	return MyApplication.formatDate(date, format);
    }
    
    public static String formatDate(Date date, String format) {
    	// A new formatter on each call uses the default locale and time zone.
    	SimpleDateFormat sdf = new SimpleDateFormat(format);
    	
    	return sdf.format(date);
    }
  
}
