/*
 * Opens the settings screen the way the app does: setUp clicks the settings menu item on a resumed
 * main screen, takes the intent it started, pauses and stops the main screen, and builds
 * SettingsActivity from that intent. The volume test then restarts the main screen to see it pick
 * up the saved value.
 */
package pl.weldevo.bestdogsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from the main screen's settings menu item. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private List<ShadowMediaPlayer> players;
    private ActivityController<ImageActivity> main;
    private SettingsActivity settings;

    @Before
    public void setUp() {
        players = Players.record();
        ImageActivity.setPosition(1);
        main = Robolectric.buildActivity(ImageActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.settings);
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
    }

    /**
     * Sets the bar, then calls onStopTrackingTouch as a lifted finger would, since the test checks
     * the value stored after release.
     */
    private void release(SeekBar bar, int volume) {
        bar.setProgress(volume);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void releasedVolumeIsSavedAndFollowedByTheMainScreen() {
        SeekBar bar = settings.findViewById(R.id.volEffectsSeekBar);
        // The bar starts at the default volume of 50.
        assertEquals(50, bar.getProgress());
        release(bar, 20);
        assertEquals(20, settings.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("volEffect", -1));

        // Restarting the main screen must make the dog effect and the page sound both play at 20 /
        // 100 = 0.2, with the sound icon still on.
        main.restart().resume();
        Screen.tap(main.get(), R.id.dog);
        assertEquals(0.2f, Players.last(players).getLeftVolume(), 0.001f);
        Screen.tap(main.get(), R.id.next);
        assertEquals(0.2f, Players.last(players).getLeftVolume(), 0.001f);
        assertTrue(Screen.shows(main.get(), R.id.sound, R.drawable.odglosy));

        main.pause().stop();
        // Volume 0 makes the main screen show the muted icon on return, and a fresh settings
        // screen starts its bar at 0.
        release(bar, 0);
        main.restart().resume();
        assertTrue(Screen.shows(main.get(), R.id.sound, R.drawable.odglosy_off));
        assertEquals(0, Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .<SeekBar>findViewById(R.id.volEffectsSeekBar).getProgress());
    }

    @Test
    public void aboutReplacesTheScreenWithTheAboutText() {
        Screen.tap(settings, R.id.about);
        assertEquals(settings.getString(R.string.aboutText), Screen.text(settings, R.id.textAbout));
        // The about text replaces the whole content, so the seek bar is no longer in the view
        // tree.
        assertNull(settings.findViewById(R.id.volEffectsSeekBar));
    }

    @Test
    public void linksOpenTheirPagesOrToastWithoutABrowser() {
        // Each row pairs a link view with the url string it must open.
        int[][] links = {{R.id.link_market, R.string.banner_url}, {R.id.link_webpage, R.string.website_url},
                {R.id.link_facebook, R.string.facebook_url}};
        for (int[] link : links) {
            Screen.tap(settings, link[0]);
            Screen.assertOpens(settings, settings.getString(link[1]));
        }
        Screen.noAppOpensIt();
        Screen.tap(settings, R.id.link_facebook);
        assertEquals(settings.getString(R.string.msg_browsernotfound), ShadowToast.getTextOfLatestToast());
    }
}
