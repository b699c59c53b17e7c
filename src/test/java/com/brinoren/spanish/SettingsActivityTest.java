/*
 * Checks SettingsActivity's controls against the values they save in MyApplication. These cover
 * the order toggles, mode radios, category toggles, start, interval and add radios, the three
 * flipper screens with their shared Done/Back button, and the styled learning-engine text. Tests
 * click a view and read the saved code back through the app's getters, with no separate save step.
 * They then either call app.onCreate to reload stored state or reopen the screen to check that the
 * controls are restored from it.
 */
package com.brinoren.spanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private MyApplication app;
    private SettingsActivity activity;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        activity = Robolectric.setupActivity(SettingsActivity.class);
    }

    private CompoundButton button(int id) {
        return (CompoundButton) activity.findViewById(id);
    }

    private int imageOf(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds a fresh activity, so its controls are set only from the saved settings.
     */
    private void reopen() {
        activity = Robolectric.setupActivity(SettingsActivity.class);
    }

    /**
     * Sends both the press and the release of the back key, so the activity receives a complete
     * key press.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Checks that the saved isRandom, both toggles' checked states and the group image all show
     * the same order.
     */
    private void assertOrderShown(boolean random) {
        assertEquals(random ? 1 : 0, app.isRandom);
        assertEquals(random, button(R.id.orderrnd).isChecked());
        assertEquals(!random, button(R.id.orderfixed).isChecked());
        assertEquals(random ? R.drawable.settings_bt_group_random : R.drawable.settings_bt_group_fixed,
                imageOf(R.id.toggle_f_r));
    }

    @Test
    public void eitherOrderToggleFlipsAndSavesTheOrder() {
        // The order starts as fixed.
        assertOrderShown(false);

        button(R.id.orderrnd).performClick();
        assertOrderShown(true);

        // A tap on the unchecked fixed toggle flips it back; a tap on the checked random one too.
        button(R.id.orderfixed).performClick();
        assertEquals(0, app.isRandom);
        // The first click sets random. The second, on the already checked random toggle, switches
        // back to fixed.
        button(R.id.orderrnd).performClick();
        button(R.id.orderrnd).performClick();
        assertOrderShown(false);

        button(R.id.orderrnd).performClick();
        // onCreate reloads from storage, so isRandom being 1 shows the value was saved and not
        // only held in the field.
        app.onCreate();
        assertEquals("the order is saved", 1, app.isRandom);
    }

    @Test
    public void screensFlipForwardAndBack() {
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.flipper);
        ViewGroup first = (ViewGroup) flipper.getChildAt(0);

        // Children 3 and 4 of the first screen open screens 1 and 2. On those screens the done
        // button shows the back image and returns to screen 0.
        first.getChildAt(3).performClick();
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(R.drawable.back_button, imageOf(R.id.settingsDone));
        activity.findViewById(R.id.settingsDone).performClick();
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(R.drawable.done_button, imageOf(R.id.settingsDone));

        first.getChildAt(4).performClick();
        assertEquals(2, flipper.getDisplayedChild());
        assertEquals(R.drawable.back_button, imageOf(R.id.settingsDone));
        pressBack();
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(R.drawable.done_button, imageOf(R.id.settingsDone));
        assertFalse(activity.isFinishing());

        // On screen 0 the same button finishes the activity and starts the gallery.
        activity.findViewById(R.id.settingsDone).performClick();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSliderActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backKeyOnTheFirstScreenLeaves() {
        // With no earlier screen to return to, back finishes the activity.
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modeRadiosSaveTheirCodeAndAreRestored() {
        // Mode radio 2 (code 102) is checked by default. Radios 1, 3 and 2 save codes 100, 101 and
        // 102.
        assertTrue(button(R.id.settings_radio_2).isChecked());
        button(R.id.settings_radio_1).performClick();
        assertEquals(100, app.getSettings());
        button(R.id.settings_radio_3).performClick();
        assertEquals(101, app.getSettings());
        button(R.id.settings_radio_2).performClick();
        assertEquals(102, app.getSettings());

        button(R.id.settings_radio_1).performClick();
        reopen();
        assertTrue(button(R.id.settings_radio_1).isChecked());
        assertFalse(button(R.id.settings_radio_2).isChecked());
    }

    @Test
    public void categoryTogglesSaveCodesAndRestoreWithoutChangingTheMode() {
        // Toggling a category switches the mode to categories (101) and checks that radio.
        // Categories are saved as a list of codes, here 103, 107 and 108, and a second click on a
        // toggle removes its code.
        button(R.id.cat_animals).performClick();
        assertEquals(101, app.getSettings());
        assertTrue(button(R.id.settings_radio_3).isChecked());
        button(R.id.cat_food).performClick();
        button(R.id.cat_transportation).performClick();
        assertEquals(Arrays.asList(103, 107, 108), app.getCategories());
        button(R.id.cat_animals).performClick();
        assertEquals(Arrays.asList(107, 108), app.getCategories());

        // A later mode choice outlives a restart of the screen with saved categories.
        button(R.id.settings_radio_1).performClick();
        // After reopening, the mode stays 100 even though categories are saved, and the category
        // toggles still show them.
        reopen();
        assertEquals(100, app.getSettings());
        assertTrue(button(R.id.settings_radio_1).isChecked());
        assertTrue(button(R.id.cat_food).isChecked());
        assertTrue(button(R.id.cat_transportation).isChecked());
        assertFalse(button(R.id.cat_animals).isChecked());
        assertEquals(Arrays.asList(107, 108), app.getCategories());
    }

    @Test
    public void startIntervalAndAddRadiosSaveTheirCodesAndAreRestored() {
        // Each row holds a radio id, the code it saves and the totalCount it sets. start_10 saves
        // 10 and sets 10, start_30 saves 12 and sets 30, and start_20 saves 11 and sets 20.
        int[][] startCodeCount = {
            {R.id.start_10, 10, 10}, {R.id.start_30, 12, 30}, {R.id.start_20, 11, 20}};
        for (int[] radio : startCodeCount) {
            button(radio[0]).performClick();
            assertEquals(radio[1], app.getStart());
            assertEquals(radio[2], app.totalCount);
        }
        int[][] intervalCode = {{R.id.interval_session, 20}, {R.id.interval_week, 22}, {R.id.interval_day, 21}};
        for (int[] radio : intervalCode) {
            button(radio[0]).performClick();
            assertEquals(radio[1], app.getInterval());
        }
        // The loop ends on add_4, which is why add_4 is expected to be checked after reopening.
        int[][] addCode = {{R.id.add_1, 30}, {R.id.add_3, 32}, {R.id.add_2, 31}, {R.id.add_4, 33}};
        for (int[] radio : addCode) {
            button(radio[0]).performClick();
            assertEquals(radio[1], app.getAdd());
        }

        // Final choices are start_30 and interval_week; onCreate then confirms that totalCount 30
        // was saved.
        button(R.id.start_30).performClick();
        button(R.id.interval_week).performClick();
        app.onCreate();
        assertEquals("totalCount is saved", 30, app.totalCount);
        reopen();
        assertTrue(button(R.id.start_30).isChecked());
        assertFalse(button(R.id.start_20).isChecked());
        assertTrue(button(R.id.interval_week).isChecked());
        assertFalse(button(R.id.interval_day).isChecked());
        assertTrue(button(R.id.add_4).isChecked());
        assertFalse(button(R.id.add_2).isChecked());
    }

    @Test
    public void learningEngineNameIsShownBoldAndLarger() {
        // The test expects the ## marks to be removed. One bold span and a 1.2 times size span
        // must both cover exactly the name, from 0 to its 23 characters.
        CharSequence text = ((TextView) activity.findViewById(R.id.what_is_toddler)).getText();
        String name = "Toddler Learning Engine";
        assertFalse(text.toString().contains("##"));
        assertTrue(text.toString().startsWith(name + " starts"));

        Spanned spanned = (Spanned) text;
        StyleSpan[] bold = spanned.getSpans(0, text.length(), StyleSpan.class);
        RelativeSizeSpan[] larger = spanned.getSpans(0, text.length(), RelativeSizeSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(1.2f, larger[0].getSizeChange(), 0f);
        for (Object span : new Object[] {bold[0], larger[0]}) {
            assertEquals(0, spanned.getSpanStart(span));
            assertEquals(name.length(), spanned.getSpanEnd(span));
        }
    }
}
