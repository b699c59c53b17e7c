/*
 * Shows a settings screen whose ViewFlipper moves between a first page, a settings page and an
 * instructions page. Each choice is written to the shared MyApplication object as soon as it
 * changes. onCreate first loads the stored categories and radio selections into the views, and
 * only then makes this activity the listener, so loading them does not save them again. The screen
 * field records which flipper child is shown. onDone and the back key use it to return to the
 * first page, and the done/back image is swapped to match.
 */
package com.brinoren.spanish;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.lanbebex.utils.UiUtils;

public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * These values are both screen states and the child indices passed to setDisplayedChild, so
	 * they must follow the order of the flipper's children in the layout.
	 */
	private static final int FLIPPER_DISPLAY_PRE_SETTINGS = 0;
	private static final int FLIPPER_DISPLAY_SETTINGS = 1;
	private static final int FLIPPER_DISPLAY_INSTRUCTIONS = 2;

	/**
	 * Each instance starts on the first screen, as its flipper does.
	 */
	private int screen = FLIPPER_DISPLAY_PRE_SETTINGS;

	/**
	 * Assigned in populateViews, so the navigation handlers depend on onCreate having run
	 * populateViews first.
	 */
	private ViewFlipper flipper;
	private MyApplication app;

	/**
	 * Kept as fields so onCheckedChanged can uncheck the other buttons of a group directly.
	 */
	private RadioButton settings1, settings2, settings3;
	private RadioButton intervalSession, intervalDay, intervalWeek;
	private RadioButton start10, start20, start30;
	private RadioButton add1, add2, add3, add4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// Get a reference to global state
		app = (MyApplication) this.getApplicationContext();

		// Order matters: categories and radio groups are checked before populateViews attaches the
		// listeners. Otherwise the restored state would reach onCheckedChanged, be saved again and
		// force the third settings radio on.
		updateCategories();
		populateViews();
		updateOrderButtons();
	}

	/**
	 * Only delegates; every choice was already saved when it was made.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * On the first page, done closes this activity and opens ImageSliderActivity. On a subpage it
	 * acts as a back button and restores the done image.
	 */
	public void onDone(View v) {
		switch (screen) {
		case FLIPPER_DISPLAY_PRE_SETTINGS:
			// finish only marks the activity to close, so the intent below is still started.
			finish();
			Intent started = new Intent();
			started.setClass(this, ImageSliderActivity.class);
			startActivity(started);
			break;
		case FLIPPER_DISPLAY_SETTINGS:
		case FLIPPER_DISPLAY_INSTRUCTIONS:
			flipper.setDisplayedChild(FLIPPER_DISPLAY_PRE_SETTINGS);
			((ImageView) findViewById(R.id.settingsDone)).setImageResource(R.drawable.done_button);
			screen = FLIPPER_DISPLAY_PRE_SETTINGS;
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (screen) {
			case FLIPPER_DISPLAY_PRE_SETTINGS:
				// On the first page control falls through to super, so back behaves as usual; on a
				// subpage the key is consumed here.
				break;
			case FLIPPER_DISPLAY_SETTINGS:
			case FLIPPER_DISPLAY_INSTRUCTIONS:
				flipper.setDisplayedChild(FLIPPER_DISPLAY_PRE_SETTINGS);
				((ImageView) findViewById(R.id.settingsDone)).setImageResource(R.drawable.done_button);
				screen = FLIPPER_DISPLAY_PRE_SETTINGS;
				return true;

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void updateOrderButtons() {
		ToggleButton bfixed = (ToggleButton) findViewById(R.id.orderfixed);
		ToggleButton brnd = (ToggleButton) findViewById(R.id.orderrnd);
		ImageView tgl = (ImageView) findViewById(R.id.toggle_f_r);
		// fixed/random
		if (app.isRandom == 0) {
			bfixed.setChecked(true);
			brnd.setChecked(false);
			tgl.setImageResource(R.drawable.settings_bt_group_fixed);
		} else {
			bfixed.setChecked(false);
			brnd.setChecked(true);
			tgl.setImageResource(R.drawable.settings_bt_group_random);
		}
	}

	private int categoryToView(int category) {
		// Returns 0 for a category with no case; updateCategories skips that value because
		// generated view ids are positive.
		int id = 0;
		switch (category) {
		case Constants.CATEGORY_ANIMALS:
			id = R.id.cat_animals;
			break;
		case Constants.CATEGORY_BODY:
			id = R.id.cat_body;
			break;
		case Constants.CATEGORY_FOOD:
			id = R.id.cat_food;
			break;
		case Constants.CATEGORY_HOUSEHOLD:
			id = R.id.cat_household;
			break;
		case Constants.CATEGORY_TOYS:
			id = R.id.cat_toys;
			break;
		case Constants.CATEGORY_TRANSPORTATION:
			id = R.id.cat_transportation;
			break;
		}
		return id;
	}

	private void updateCategories() {
		// Only checks toggles on; a toggle whose category is not stored keeps its layout default.
		for (int category : app.getCategories()) {
			int id = categoryToView(category);
			if (id > 0) {
				ToggleButton cat = (ToggleButton) findViewById(id);
				cat.setChecked(true);
			}
		}
	}

	/**
	 * Both order handlers flip isRandom instead of setting it, so tapping either one swaps the
	 * order. For example 0 becomes 1, 1 becomes 0, and any other value becomes 0. The new value is
	 * saved and the buttons are redrawn.
	 */
	public void onFixedSelected(View view) {
		if (app.isRandom == 0)
			app.isRandom = 1;
		else
			app.isRandom = 0;

		app.saveOrder();

		updateOrderButtons();
	}

	/**
	 * Same flip as onFixedSelected, whichever button was tapped.
	 */
	public void onRandomSelected(View view) {
		if (app.isRandom == 0)
			app.isRandom = 1;
		else
			app.isRandom = 0;

		app.saveOrder();

		updateOrderButtons();
	}

	/**
	 * Also sets screen, so onDone and the back key know to return to the first page.
	 */
	public void onSettings(View view) {
		flipper.setDisplayedChild(FLIPPER_DISPLAY_SETTINGS);
		((ImageView) findViewById(R.id.settingsDone)).setImageResource(R.drawable.back_button);
		screen = FLIPPER_DISPLAY_SETTINGS;
	}

	public void onInstructions(View view) {
		flipper.setDisplayedChild(FLIPPER_DISPLAY_INSTRUCTIONS);
		((ImageView) findViewById(R.id.settingsDone)).setImageResource(R.drawable.back_button);
		screen = FLIPPER_DISPLAY_INSTRUCTIONS;
	}

	private void populateViews() {

		RadioGroup sgroup = (RadioGroup) findViewById(R.id.SettingsGroup);
		// The stored mode is checked before the listeners below are attached, so this does not
		// trigger a save.
		sgroup.check(getRadioIds(app.getSettings()));

		settings1 = (RadioButton) findViewById(R.id.settings_radio_1);
		settings2 = (RadioButton) findViewById(R.id.settings_radio_2);
		settings3 = (RadioButton) findViewById(R.id.settings_radio_3);

		settings1.setOnCheckedChangeListener(this);
		settings2.setOnCheckedChangeListener(this);
		settings3.setOnCheckedChangeListener(this);

		// All six category toggles share this listener. Their checked state was already set by
		// updateCategories.
		final int[] categories = { R.id.cat_animals, R.id.cat_body, R.id.cat_household, R.id.cat_toys,
				R.id.cat_transportation, R.id.cat_food };

		for (int catId : categories) {
			ToggleButton catBtn = (ToggleButton) findViewById(catId);
			catBtn.setOnCheckedChangeListener(this);
		}

		// Set saved values
		RadioGroup group = (RadioGroup) findViewById(R.id.group_start);
		// As with the settings group, each group is checked before its buttons get listeners.
		group.check(getRadioIds(app.getStart()));

		RadioGroup group1 = (RadioGroup) findViewById(R.id.group_interval);
		group1.check(getRadioIds(app.getInterval()));

		RadioGroup group2 = (RadioGroup) findViewById(R.id.group_add);
		group2.check(getRadioIds(app.getAdd()));

		flipper = (ViewFlipper) findViewById(R.id.flipper);

		// Format text span
		CharSequence cs = UiUtils.setSpanBetweenTokens(getString(R.string.what_is), "##", new StyleSpan(
				android.graphics.Typeface.BOLD), new RelativeSizeSpan(1.2f));
		((TextView) findViewById(R.id.what_is_toddler)).setText(cs);

		start10 = (RadioButton) findViewById(R.id.start_10);
		start10.setOnCheckedChangeListener(this);

		start20 = (RadioButton) findViewById(R.id.start_20);
		start20.setOnCheckedChangeListener(this);

		start30 = (RadioButton) findViewById(R.id.start_30);
		start30.setOnCheckedChangeListener(this);

		intervalSession = (RadioButton) findViewById(R.id.interval_session);
		intervalSession.setOnCheckedChangeListener(this);

		intervalDay = (RadioButton) findViewById(R.id.interval_day);
		intervalDay.setOnCheckedChangeListener(this);

		intervalWeek = (RadioButton) findViewById(R.id.interval_week);
		intervalWeek.setOnCheckedChangeListener(this);

		add1 = (RadioButton) findViewById(R.id.add_1);
		add1.setOnCheckedChangeListener(this);

		add2 = (RadioButton) findViewById(R.id.add_2);
		add2.setOnCheckedChangeListener(this);

		add3 = (RadioButton) findViewById(R.id.add_3);
		add3.setOnCheckedChangeListener(this);

		add4 = (RadioButton) findViewById(R.id.add_4);
		add4.setOnCheckedChangeListener(this);

	}

	/**
	 * Maps a stored code from any of the four groups to its radio view id, or 0 if nothing
	 * matches. Java requires switch case labels to be distinct, so the START, INTERVAL, ADD and
	 * TLE constants must all have different values.
	 */
	private int getRadioIds(int code) {
		int id = 0;
		switch (code) {
		case Constants.START_10:
			id = R.id.start_10;
			break;
		case Constants.START_20:
			id = R.id.start_20;
			break;
		case Constants.START_30:
			id = R.id.start_30;
			break;
		case Constants.INTERVAL_SESSION:
			id = R.id.interval_session;
			break;
		case Constants.INTERVAL_DAY:
			id = R.id.interval_day;
			break;
		case Constants.INTERVAL_WEEK:
			id = R.id.interval_week;
			break;
		case Constants.ADD_1:
			id = R.id.add_1;
			break;
		case Constants.ADD_2:
			id = R.id.add_2;
			break;
		case Constants.ADD_3:
			id = R.id.add_3;
			break;
		case Constants.ADD_4:
			id = R.id.add_4;
			break;
		case Constants.TLE_ENGINE:
			id = R.id.settings_radio_1;
			break;
		case Constants.TLE_ALL:
			id = R.id.settings_radio_2;
			break;
		case Constants.TLE_CATEGORIES:
			id = R.id.settings_radio_3;
			break;
		}
		return id;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Each radio group is kept to a single choice by hand: the handler checks the chosen
		// button and unchecks its siblings.
		switch (button.getId()) {
		case R.id.orderfixed:
			onFixedSelected(button);
			break;
		case R.id.orderrnd:
			onRandomSelected(button);
			break;

		case R.id.settings_radio_1:
			// Unchecking the other two calls this method again with isChecked false, which the
			// guard ignores. So only the newly chosen button saves.
			if (isChecked) {
				settings2.setChecked(false);
				settings3.setChecked(false);
				app.saveSettings(Constants.TLE_ENGINE);
			}
			break;
		case R.id.settings_radio_2:
			if (isChecked) {
				settings1.setChecked(false);
				settings3.setChecked(false);
				app.saveSettings(Constants.TLE_ALL);
			}
			break;
		case R.id.settings_radio_3:
			if (isChecked) {
				settings1.setChecked(false);
				settings2.setChecked(false);
				app.saveSettings(Constants.TLE_CATEGORIES);
			}
			break;

		// Category toggles act on both check and uncheck, and always switch the mode to
		// categories. If settings3 was not already on, its own case runs too, so TLE_CATEGORIES is
		// saved twice.
		case R.id.cat_animals:
			settings1.setChecked(false);
			settings2.setChecked(false);
			settings3.setChecked(true);
			app.saveSettings(Constants.TLE_CATEGORIES);
			app.toggleCategory(Constants.CATEGORY_ANIMALS, isChecked);
			break;
		case R.id.cat_household:
			settings1.setChecked(false);
			settings2.setChecked(false);
			settings3.setChecked(true);
			app.saveSettings(Constants.TLE_CATEGORIES);
			app.toggleCategory(Constants.CATEGORY_HOUSEHOLD, isChecked);
			break;
		case R.id.cat_body:
			settings1.setChecked(false);
			settings2.setChecked(false);
			settings3.setChecked(true);
			app.saveSettings(Constants.TLE_CATEGORIES);
			app.toggleCategory(Constants.CATEGORY_BODY, isChecked);
			break;
		case R.id.cat_toys:
			settings1.setChecked(false);
			settings2.setChecked(false);
			settings3.setChecked(true);
			app.saveSettings(Constants.TLE_CATEGORIES);
			app.toggleCategory(Constants.CATEGORY_TOYS, isChecked);
			break;
		case R.id.cat_food:
			settings1.setChecked(false);
			settings2.setChecked(false);
			settings3.setChecked(true);
			app.saveSettings(Constants.TLE_CATEGORIES);
			app.toggleCategory(Constants.CATEGORY_FOOD, isChecked);
			break;
		case R.id.cat_transportation:
			settings1.setChecked(false);
			settings2.setChecked(false);
			settings3.setChecked(true);
			app.saveSettings(Constants.TLE_CATEGORIES);
			app.toggleCategory(Constants.CATEGORY_TRANSPORTATION, isChecked);
			break;

		case R.id.start_10:
			if (isChecked) {
				// start10 is already checked, so this call changes nothing and fires no callback.
				// The other two fire with isChecked false, which is ignored.
				start10.setChecked(true);
				start20.setChecked(false);
				start30.setChecked(false);
				app.saveStart(Constants.START_10);
				// Changing the start size also resets totalCount to what getActualStart returns
				// for that code, then saves it.
				app.totalCount = app.getActualStart(Constants.START_10);
				app.saveTotalCount();
			}
			break;
		// Same pattern as start_10, with 20 as the kept button and saved code.
		case R.id.start_20:
			if (isChecked) {
				start10.setChecked(false);
				start20.setChecked(true);
				start30.setChecked(false);
				app.saveStart(Constants.START_20);
				app.totalCount = app.getActualStart(Constants.START_20);
				app.saveTotalCount();
			}
			break;
		case R.id.start_30:
			if (isChecked) {
				start10.setChecked(false);
				start20.setChecked(false);
				start30.setChecked(true);
				app.saveStart(Constants.START_30);
				app.totalCount = app.getActualStart(Constants.START_30);
				app.saveTotalCount();
			}
			break;

		case R.id.interval_session:
			if (isChecked) {
				// Same single-choice pattern as the start group; only the interval code is saved,
				// with no count reset.
				intervalSession.setChecked(true);
				intervalDay.setChecked(false);
				intervalWeek.setChecked(false);
				app.saveInterval(Constants.INTERVAL_SESSION);
			}
			break;
		case R.id.interval_day:
			if (isChecked) {
				intervalSession.setChecked(false);
				intervalDay.setChecked(true);
				intervalWeek.setChecked(false);
				app.saveInterval(Constants.INTERVAL_DAY);
			}
			break;
		case R.id.interval_week:
			if (isChecked) {
				intervalSession.setChecked(false);
				intervalDay.setChecked(false);
				intervalWeek.setChecked(true);
				app.saveInterval(Constants.INTERVAL_WEEK);
			}
			break;

		// Same pattern across four buttons: the chosen one is set and the other three are cleared
		// before the add code is saved.
		case R.id.add_1:
			if (isChecked) {
				add1.setChecked(true);
				add2.setChecked(false);
				add3.setChecked(false);
				add4.setChecked(false);
				app.saveAdd(Constants.ADD_1);
			}
			break;
		case R.id.add_2:
			if (isChecked) {
				add1.setChecked(false);
				add2.setChecked(true);
				add3.setChecked(false);
				add4.setChecked(false);
				app.saveAdd(Constants.ADD_2);
			}
			break;
		case R.id.add_3:
			if (isChecked) {
				add1.setChecked(false);
				add2.setChecked(false);
				add3.setChecked(true);
				add4.setChecked(false);
				app.saveAdd(Constants.ADD_3);
			}
			break;
		case R.id.add_4:
			if (isChecked) {
				add1.setChecked(false);
				add2.setChecked(false);
				add3.setChecked(false);
				add4.setChecked(true);
				app.saveAdd(Constants.ADD_4);
			}
			break;
		}
	}
}
