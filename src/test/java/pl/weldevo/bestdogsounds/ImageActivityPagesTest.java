/*
 * Each test sets the static page, launches ImageActivity and drives it with taps or touches;
 * assertPage compares the static position and what the screen shows and plays against the page's
 * entries from Useful.getIntID. The slideshow runs as a background task, so those tests push the
 * wheel near full and poll with Screen.await until the expected page or the task's end.
 */
package pl.weldevo.bestdogsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.weldevo.bestdogsounds.Screen.shows;
import static pl.weldevo.bestdogsounds.Screen.tap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Pages, slideshow, effects volume, big and small picture and the dog effect on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityPagesTest {

    private List<ShadowMediaPlayer> players;

    @Before
    public void setUp() {
        players = Players.record();
        ImageActivity.setPosition(1);
    }

    private ImageActivity launch() {
        return Robolectric.buildActivity(ImageActivity.class).setup().get();
    }

    /**
     * Pages count from 1 while the resource arrays start at 0, so page n reads index n - 1; the
     * newest player must be playing the page's sound.
     */
    private void assertPage(ImageActivity activity, int page) {
        assertEquals(page, ImageActivity.getPosition());
        assertEquals(activity.getString(Useful.getIntID(activity, Useful.TypesIntID.TITLE)[page - 1]),
                Screen.text(activity, R.id.buildingTitle_txt));
        assertEquals(activity.getString(Useful.getIntID(activity, Useful.TypesIntID.TEXT)[page - 1]),
                Screen.text(activity, R.id.buildingDescription_txt));
        assertTrue(shows(activity, R.id.small_image, Useful.getIntID(activity, Useful.TypesIntID.IMG)[page - 1]));
        assertEquals(Useful.getIntID(activity, Useful.TypesIntID.SOUND)[page - 1],
                Players.last(players).getSourceResId());
    }

    @Test
    public void nextAndPrevWrapAroundTheLastPage() {
        // 26 is the last page, so next wraps to page 1 and prev2 wraps back to 26; the second pair
        // of buttons must step the same way.
        ImageActivity.setPosition(26);
        ImageActivity activity = launch();
        tap(activity, R.id.next);
        assertPage(activity, 1);
        tap(activity, R.id.prev2);
        assertPage(activity, 26);
        tap(activity, R.id.prev);
        assertPage(activity, 25);
        tap(activity, R.id.next2);
        assertPage(activity, 26);
    }

    @Test
    public void slideshowTurnsThePageAtAFullWheelAndStopsOnTheLastPage() throws Exception {
        ImageActivity.setPosition(24);
        ImageActivity activity = launch();
        // Starting at 358 of 360 degrees, the wheel fills within a few steps and turns the page
        // without waiting a full round.
        activity.getProgressWheel().setProgress(358);
        tap(activity, R.id.button_play);
        assertTrue(shows(activity, R.id.button_play, R.drawable.stop));
        Screen.await("page 25", () -> ImageActivity.getPosition() == 25);
        assertPage(activity, 25);
        // Nearly full again on page 25; at the full wheel the slideshow moves to 26, the last
        // page, and stops there instead of wrapping, resetting the wheel to 0.
        activity.getProgressWheel().setProgress(358);

        Screen.await("the slideshow to end on page 26", SlideShowTask::isCompleted);
        assertPage(activity, 26);
        assertFalse(activity.getSlideShowState());
        assertTrue(shows(activity, R.id.button_play, R.drawable.play));
        assertEquals(0, activity.getProgressWheel().getProgress());
    }

    @Test
    public void playOnTheLastPageStartsFromPageOneAndPlayAgainStops() throws Exception {
        ImageActivity.setPosition(26);
        ImageActivity activity = launch();
        // Play on the last page first jumps to page 1 and starts the slideshow there.
        tap(activity, R.id.button_play);
        assertPage(activity, 1);
        assertTrue(activity.getSlideShowState());
        // A turning wheel proves the background task is running before the second tap stops it.
        Screen.await("the wheel to turn", () -> activity.getProgressWheel().getProgress() > 0);

        tap(activity, R.id.button_play);
        Screen.await("the slideshow to end", SlideShowTask::isCompleted);
        assertTrue(shows(activity, R.id.button_play, R.drawable.play));
        assertPage(activity, 1);
    }

    @Test
    public void nextStopsARunningSlideshow() throws Exception {
        ImageActivity activity = launch();
        tap(activity, R.id.button_play);
        // Next during a slideshow stops it and still moves to page 2 once the task has ended.
        tap(activity, R.id.next);
        assertFalse(activity.getSlideShowState());
        assertTrue(shows(activity, R.id.button_play, R.drawable.play));
        Screen.await("the slideshow to end", SlideShowTask::isCompleted);
        assertPage(activity, 2);
    }

    @Test
    public void soundTogglesTheEffectsVolumeAndItsIcon() {
        ImageActivity activity = launch();
        // The effects volume is kept as an int under volEffect in the settings preferences; 0
        // means muted and 50 is the default.
        SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        tap(activity, R.id.sound);
        assertEquals(0, settings.getInt("volEffect", -1));
        assertTrue(shows(activity, R.id.sound, R.drawable.odglosy_off));
        // Muting sets the current player's volume to 0 but leaves it playing.
        assertEquals(0f, Players.last(players).getLeftVolume(), 0f);
        assertEquals(ShadowMediaPlayer.State.STARTED, Players.last(players).getState());

        tap(activity, R.id.sound);
        assertEquals(50, settings.getInt("volEffect", -1));
        assertTrue(shows(activity, R.id.sound, R.drawable.odglosy));
        assertEquals(0.5f, Players.last(players).getLeftVolume(), 0f);
    }

    @Test
    public void startShowsTheSavedVolumeOnTheSoundIcon() {
        // commit writes synchronously before launch, so onCreate already reads the muted volume.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt("volEffect", 0).commit();
        ImageActivity activity = launch();
        assertTrue(shows(activity, R.id.sound, R.drawable.odglosy_off));
        assertEquals(0f, Players.last(players).getLeftVolume(), 0f);
    }

    @Test
    @Config(qualifiers = "land")
    public void bigPictureStaysAcrossPagesAndSmallPictureScrollsToTheTop() {
        ImageActivity activity = launch();
        View scrollView = activity.findViewById(R.id.scrollView);
        // Scrolls away from the top so the last check can see the reset to 0.
        scrollView.scrollTo(0, 40);
        assertEquals(40, scrollView.getScrollY());

        tap(activity, R.id.small_image);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.big_image_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.background_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.small_image_layout).getVisibility());
        // Opening the big picture plays no new sound: the newest player is still page 1's.
        assertEquals(R.raw.sound1, Players.last(players).getSourceResId());
        // Turning the page keeps the big picture open and shows page 2's drawable in it.
        tap(activity, R.id.next2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.big_image_layout).getVisibility());
        assertTrue(shows(activity, R.id.big_image, R.drawable.dog2));

        int played = players.size();
        tap(activity, R.id.big_image);
        // Closing the big picture makes exactly one new player.
        assertEquals(played + 1, players.size());
        assertEquals(View.GONE, activity.findViewById(R.id.big_image_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.small_image_layout).getVisibility());
        assertEquals(0, scrollView.getScrollY());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void dogTapPlaysAnEffectWithItsAnimations() {
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class).setup().visible().get();
        Animation tail = activity.findViewById(R.id.dog_tail).getAnimation();
        View dog = activity.findViewById(R.id.dog);
        int[] at = new int[2];
        dog.getLocationInWindow(at);
        // Touches the centre of the dog view in window coordinates.
        touch(activity, at[0] + dog.getWidth() / 2f, at[1] + dog.getHeight() / 2f);
        assertEquals(View.GONE, activity.findViewById(R.id.big_image_layout).getVisibility());
        ShadowMediaPlayer effect = Players.last(players);
        // The effect is one of the four jezor sounds; the test does not fix which.
        assertTrue(Arrays.asList(R.raw.jezor1, R.raw.jezor2, R.raw.jezor3, R.raw.jezor4)
                .contains(effect.getSourceResId()));
        assertEquals(0.5f, effect.getLeftVolume(), 0f);
        assertEquals(ShadowMediaPlayer.State.STARTED, effect.getState());
        // A new tail animation object shows the tail animation was restarted for the effect.
        assertNotSame(tail, activity.findViewById(R.id.dog_tail).getAnimation());
    }

    /** A finger down and up at a point of the window, where the screen's views take it. */
    private static void touch(ImageActivity activity, float x, float y) {
        // Dispatching from the decor view lets the view hierarchy decide which view the point
        // hits, as with a real finger.
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs click handlers and other work the touch posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
