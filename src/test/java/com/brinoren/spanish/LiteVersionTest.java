/*
 * Runs the shared gallery and tap helpers from ImageSliderActivityTest against the lite resource
 * package, through LiteTestRunner, and checks what differs there. The welcome tap goes straight to
 * the gallery. The gallery holds 11 cards, with the lite card first even when shuffled. A button
 * area on that card opens the full app's store page, while the rest of the card does nothing.
 */
package com.brinoren.spanish;

import static com.brinoren.spanish.ImageSliderActivityTest.cards;
import static com.brinoren.spanish.ImageSliderActivityTest.showPosition;
import static com.brinoren.spanish.ImageSliderActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(LiteTestRunner.class)
public class LiteVersionTest {

    private static final int LITE_CARDS = 11;

    private MyApplication app;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Same media setup as the full-app tests, so taps on the other lite cards can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void welcomeTapOpensTheGallery() {
        assertEquals("com.brinoren.spanish.lite", app.getPackageName());
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        activity.findViewById(R.id.welcomelayout).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSliderActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void galleryShowsTheLiteCardsWithTheLiteCardFirst() {
        List<Integer> inOrder = cards(Robolectric.setupActivity(ImageSliderActivity.class));
        assertEquals(LITE_CARDS, inOrder.size());
        assertEquals(R.drawable.img_lite, (int) inOrder.get(0));
        assertEquals(R.drawable.img_dog, (int) inOrder.get(1));

        app.isRandom = 1;
        List<Integer> shuffled = cards(Robolectric.setupActivity(ImageSliderActivity.class));
        // Shuffling keeps the lite card at index 0 and mixes the rest.
        assertEquals(R.drawable.img_lite, (int) shuffled.get(0));
        assertNotEquals(inOrder, shuffled);
        assertEquals(new HashSet<>(inOrder), new HashSet<>(shuffled));
    }

    @Test
    public void buyButtonOnTheLiteCardOpensTheFullAppInTheMarket() {
        ImageSliderActivity activity = Robolectric.setupActivity(ImageSliderActivity.class);
        tap(activity, 100, 100, 100);
        assertEquals("the other lite cards say their word", R.raw.spanish_dog, activity.playerHolder.streamId);
        // Cleared so the null checks below only see players started on the lite card.
        activity.playerHolder.player = null;

        // 11 * 100 = 1100, and 1100 mod 11 = 0, so this selects the lite card.
        showPosition(activity, LITE_CARDS * 100);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float width = metrics.widthPixels;
        float height = metrics.heightPixels;
        // The button's bounds are fractions of the display. Its bottom sits 20/320 of the height
        // above the bottom edge, it is 35/320 of the height tall, and it spans 105/480 of the
        // width around the centre. On a 480 by 320 display it runs from y 265 to 300, with its
        // right edge at x 292.5.
        float buttonBottom = height - height * 20f / 320f;
        float buttonTop = buttonBottom - height * 35f / 320f;
        float buttonRight = width / 2f + width * 105f / 480f / 2f;

        // Just outside the button, below it and to its right, and in the card's middle: nothing.
        tap(activity, width / 2f, width / 2f, buttonBottom + 2);
        tap(activity, buttonRight + 2, buttonRight + 2, buttonTop + 2);
        tap(activity, width / 2f, width / 2f, height / 2f);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull("the lite card has no sound", activity.playerHolder.player);

        // Just inside the button's top-right corner: the test expects a store intent for the full
        // app's package, and still no sound.
        tap(activity, buttonRight - 2, buttonRight - 2, buttonTop + 2);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.brinoren.spanish", market.getDataString());
        assertNull(activity.playerHolder.player);
    }
}
