/*
 * Drives ImageSliderActivity under Robolectric and checks three things: which cards its gallery
 * adapter holds for each saved mode, where the gallery starts, and which word a tap plays. The
 * static helpers cards, tap and showPosition read the adapter, send a press and release to the
 * gallery and move its selection; LiteVersionTest reuses them. MyApplication holds the shared
 * state. Each test sets the mode, totalCount or isRandom on it before building an activity, so
 * that step has to come first.
 */
package com.brinoren.spanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ImageSliderActivityTest {

    /**
     * This is the card count expected in the full app. The tests expect gallery position p to show
     * card p mod 99, so the start position 99 * 100 + 1 = 9901 shows card 1.
     */
    private static final int FULL_CARDS = 99;

    private MyApplication app;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Robolectric's media player shadow needs media info for a data source before it will
        // play. Here every sound gets a 1000 ms duration and no preparation delay, so a tap starts
        // playback at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The picture of each card that the gallery holds, in gallery order. */
    static List<Integer> cards(ImageSliderActivity activity) {
        List<Integer> pictures = new ArrayList<>();
        for (int i = 0; i < activity.adapter.numberOfSlides(); i++) {
            pictures.add(activity.adapter.getItem(i).mainImgId);
        }
        return pictures;
    }

    /**
     * Sends a press at fromX and a release 50 ms later at toX, both at height y, with no move
     * events in between. Equal x values make a tap; distant ones make a swipe.
     */
    static void tap(ImageSliderActivity activity, float fromX, float toX, float y) {
        Gallery gallery = (Gallery) activity.findViewById(R.id.examplegallery);
        long now = SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, y, 0));
    }

    static void showPosition(ImageSliderActivity activity, int position) {
        ((Gallery) activity.findViewById(R.id.examplegallery)).setSelection(position);
        // Runs the queued main-thread work, so the gallery has selected and laid out the new
        // position before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allModeShowsEveryCardInOrderFromCountTimes100Plus1() {
        ImageSliderActivity activity = Robolectric.setupActivity(ImageSliderActivity.class);
        List<Integer> cards = cards(activity);

        assertEquals(FULL_CARDS, cards.size());
        assertEquals(Arrays.asList(R.drawable.img_eyes, R.drawable.img_apple, R.drawable.img_grapes),
                cards.subList(0, 3));
        assertEquals(R.drawable.img_tree, (int) cards.get(FULL_CARDS - 1));
        // The adapter reports 1000 times the card count, so the start at 9901 leaves thousands of
        // positions on either side.
        assertEquals(FULL_CARDS * 1000, activity.adapter.getCount());

        Gallery gallery = (Gallery) activity.findViewById(R.id.examplegallery);
        assertEquals(FULL_CARDS * 100 + 1, gallery.getSelectedItemPosition());
        ImageView shown = (ImageView) gallery.getSelectedView();
        assertEquals(R.drawable.img_apple, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void categoriesModeShowsOnlyTheSavedCategories() {
        app.saveSettings(Constants.TLE_CATEGORIES);
        // Categories mode with no category saved yet: the tap finds no card, so no player is
        // created.
        ImageSliderActivity empty = Robolectric.setupActivity(ImageSliderActivity.class);
        tap(empty, 100, 100, 100);
        assertNull("with no category there is no card to play", empty.playerHolder.player);

        // The chosen categories are kept in MyApplication, so the activity built afterwards sees
        // them. The test expects 17 cards across the two categories.
        app.toggleCategory(Constants.CATEGORY_BODY, true);
        app.toggleCategory(Constants.CATEGORY_TRANSPORTATION, true);
        ImageSliderActivity activity = Robolectric.setupActivity(ImageSliderActivity.class);

        assertEquals(17, activity.adapter.numberOfSlides());
        for (int i = 0; i < 17; i++) {
            int category = activity.adapter.getItem(i).categoryId;
            assertTrue(category == Constants.CATEGORY_BODY || category == Constants.CATEGORY_TRANSPORTATION);
        }
        assertEquals(R.drawable.img_eyes, (int) cards(activity).get(0));
    }

    @Test
    public void engineModeShowsTheFirstTotalCountCards() {
        app.saveSettings(Constants.TLE_ENGINE);
        app.totalCount = 5;
        ImageSliderActivity activity = Robolectric.setupActivity(ImageSliderActivity.class);

        assertEquals(Arrays.asList(R.drawable.img_eyes, R.drawable.img_apple, R.drawable.img_grapes,
                R.drawable.img_milk, R.drawable.img_plate), cards(activity));
        // The start position follows the card count: 5 * 100 + 1 = 501, and 501 mod 5 = 1.
        assertEquals(5 * 100 + 1,
                ((Gallery) activity.findViewById(R.id.examplegallery)).getSelectedItemPosition());

        // Shuffled, the engine still shows only those first cards.
        app.isRandom = 1;
        activity = Robolectric.setupActivity(ImageSliderActivity.class);
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.img_eyes, R.drawable.img_apple,
                R.drawable.img_grapes, R.drawable.img_milk, R.drawable.img_plate)),
                new HashSet<>(cards(activity)));
    }

    @Test
    public void randomOrderShufflesTheChosenCards() {
        List<Integer> inOrder = cards(Robolectric.setupActivity(ImageSliderActivity.class));
        app.isRandom = 1;
        List<Integer> shuffled = cards(Robolectric.setupActivity(ImageSliderActivity.class));

        // Same cards in another order: the sets match but the lists do not.
        assertNotEquals(inOrder, shuffled);
        assertEquals(FULL_CARDS, shuffled.size());
        assertEquals(new HashSet<>(inOrder), new HashSet<>(shuffled));
    }

    @Test
    public void tapPlaysTheWordOfTheCardUnderIt() {
        ActivityController<ImageSliderActivity> controller =
                Robolectric.buildActivity(ImageSliderActivity.class).setup();
        ImageSliderActivity activity = controller.get();

        // At start position 9901 the card is apple (index 1), so its word is the one played.
        tap(activity, 100, 100, 100);
        MediaPlayer apple = activity.playerHolder.player;
        assertTrue(apple.isPlaying());
        assertEquals(R.raw.spanish_apple, activity.playerHolder.streamId);

        // A short move is still a tap; the same word goes on playing.
        tap(activity, 100, 130, 100);
        // A release 30 px from the press still counts as a tap. It keeps the playing player
        // instead of starting a new one.
        assertSame(apple, activity.playerHolder.player);
        assertTrue(apple.isPlaying());

        showPosition(activity, FULL_CARDS * 100 + 2);
        tap(activity, 100, 100, 100);
        // Moving to 9902 (grapes) and tapping releases the apple player, which the shadow reports
        // as END, and creates a new player for grapes.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(apple).getState());
        assertEquals(R.raw.spanish_grapes, activity.playerHolder.streamId);
        MediaPlayer grapes = activity.playerHolder.player;
        assertTrue(grapes.isPlaying());
        activity.playSound();
        assertSame("the selected card is the current one", grapes, activity.playerHolder.player);

        controller.pause();
        assertFalse("leaving the screen stops the word", grapes.isPlaying());
    }

    @Test
    public void swipePlaysNothing() {
        ImageSliderActivity activity = Robolectric.setupActivity(ImageSliderActivity.class);
        // The move is 61 times the display density, so its length in density-independent pixels is
        // the same on any screen. The test expects it to count as a swipe in both directions.
        float swipe = 61 * activity.getResources().getDisplayMetrics().density;

        tap(activity, 200, 200 - swipe, 100);
        tap(activity, 10, 10 + swipe, 100);
        assertNull(activity.playerHolder.player);
    }
}
