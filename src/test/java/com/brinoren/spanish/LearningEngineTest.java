/*
 * Each test picks an interval on top of the engine mode and add-3 option set in setUp. It then
 * builds WelcomeActivity one or more times and reads totalCount, which starts at 20 here and grows
 * by 3 on each start that qualifies.
 */
package com.brinoren.spanish;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MyApplication.update(), which WelcomeActivity runs at every resume. */
@RunWith(RobolectricTestRunner.class)
public class LearningEngineTest {

    private MyApplication app;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        app.saveSettings(Constants.TLE_ENGINE);
        app.saveAdd(Constants.ADD_3);
    }

    /**
     * Backdates the stored last-update stamp by the given number of days, writing the preference
     * key directly in the app's date format. commit writes synchronously, so the next start reads
     * the new stamp.
     */
    private void lastUpdatedDaysAgo(int days) {
        app.saveFirstTime();
        Calendar day = new GregorianCalendar();
        day.add(Calendar.DAY_OF_MONTH, -days);
        app.getSharedPreferences("toddler_spanish_prefs", Context.MODE_PRIVATE).edit()
                .putString("last_update", MyApplication.formatDate(day.getTime(), Constants.DATE_FORMAT))
                .commit();
    }

    private int totalCountAfterStart() {
        Robolectric.setupActivity(WelcomeActivity.class);
        return app.totalCount;
    }

    @Test
    public void sessionIntervalAddsAtEveryResumeAndTheGalleryShowsThatMany() {
        app.saveInterval(Constants.INTERVAL_SESSION);

        // Session interval: each start adds 3, so 20 becomes 23 and then 26. app.onCreate reloads
        // the stored value to prove it was saved.
        assertEquals(23, totalCountAfterStart());
        assertEquals(26, totalCountAfterStart());
        app.onCreate();
        assertEquals("totalCount is saved", 26, app.totalCount);
        assertEquals(26, Robolectric.setupActivity(ImageSliderActivity.class).adapter.numberOfSlides());
    }

    @Test
    public void dayIntervalAddsOnceADay() {
        app.saveInterval(Constants.INTERVAL_DAY);
        assertEquals("the first start only stamps today", 20, totalCountAfterStart());

        // Stamped one day ago: one start adds 3, and a second start on the same day adds nothing.
        lastUpdatedDaysAgo(1);
        assertEquals(23, totalCountAfterStart());
        assertEquals("not again the same day", 23, totalCountAfterStart());
    }

    @Test
    public void weekIntervalAddsOnceAWeek() {
        app.saveInterval(Constants.INTERVAL_WEEK);
        // Six days is short of a week, so nothing is added and the stamp stays. After eight days
        // one start adds 3 and the next adds nothing.
        lastUpdatedDaysAgo(6);
        String sixDaysAgo = app.getLastUpdate();
        assertEquals(20, totalCountAfterStart());
        assertEquals("a start that adds nothing keeps the stamp", sixDaysAgo, app.getLastUpdate());

        lastUpdatedDaysAgo(8);
        assertEquals(23, totalCountAfterStart());
        assertEquals(23, totalCountAfterStart());
    }

    @Test
    public void otherModesAddNothing() {
        app.saveInterval(Constants.INTERVAL_SESSION);
        app.saveSettings(Constants.TLE_ALL);
        // In all and categories modes the count stays at 20 even with a session interval.
        assertEquals(20, totalCountAfterStart());
        app.saveSettings(Constants.TLE_CATEGORIES);
        assertEquals(20, totalCountAfterStart());
    }
}
