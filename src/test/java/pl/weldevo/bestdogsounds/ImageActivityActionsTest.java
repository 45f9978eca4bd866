/*
 * Drives the main screen through Robolectric: setUp records every media player, resets the static
 * page to 1 and brings ImageActivity up to resumed, then each test taps views or menu items and
 * checks the intents started, toasts, files, system settings and life-cycle effects.
 * Screen.noAppOpensIt makes intents fail to resolve, so tests check the working path first and the
 * error toast after it, in that order.
 */
package pl.weldevo.bestdogsounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.weldevo.bestdogsounds.Screen.assertOpens;
import static pl.weldevo.bestdogsounds.Screen.noAppOpensIt;
import static pl.weldevo.bestdogsounds.Screen.tap;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import pl.weldevo.bestdogsounds.loader.AdName;

/** Links, share, menu, the back dialog and the main screen's life cycle. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityActionsTest {

    /**
     * Filled by the create listener that Players.record installs; its last entry is the newest
     * player.
     */
    private List<ShadowMediaPlayer> players;
    private ActivityController<ImageActivity> controller;
    private ImageActivity activity;

    @Before
    public void setUp() {
        players = Players.record();
        // The page number is static and outlives each test, so it is reset before the activity
        // reads it.
        ImageActivity.setPosition(1);
        controller = Robolectric.buildActivity(ImageActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void linksOpenTheirPagesOrToastWithoutABrowser() {
        tap(activity, R.id.fb);
        assertOpens(activity, activity.getString(R.string.facebook_url));
        tap(activity, R.id.weldevo);
        assertOpens(activity, activity.getString(R.string.website_url));

        // From here startActivity throws ActivityNotFoundException, which the activity turns into
        // the browser-not-found toast.
        noAppOpensIt();
        tap(activity, R.id.weldevo);
        assertEquals(activity.getString(R.string.msg_browsernotfound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheTitleAndTextOfThePageOrToastsWithoutTheApp() {
        // Moves to page 2, so the shared text must be dog2's title and description joined by ". ".
        tap(activity, R.id.next);
        tap(activity, R.id.gplus);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(activity.getString(R.string.dog2) + ". " + activity.getString(R.string.dog2_opis),
                shared.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        noAppOpensIt();
        tap(activity, R.id.gplus);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("share"));
    }

    @Test
    public void menuSetsTheWallpaperOpensOtherAppsAndSettings() {
        tap(activity, R.id.next);
        // clickMenuItem reports whether the activity handled the item; page 2's picture must
        // become the wallpaper.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.wallpaper));
        assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(R.drawable.dog2));
        assertEquals(activity.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.otherapps);
        assertOpens(activity, activity.getString(R.string.banner_url));
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ringtoneCopiesThePageSoundAndMakesItTheDefault() throws Exception {
        tap(activity, R.id.next);
        shadowOf(activity).clickMenuItem(R.id.ringtone);
        assertEquals(activity.getString(R.string.ringtone_setted), ShadowToast.getTextOfLatestToast());
        // The copy is named after the page number, so page 2 writes SampleRingtone2.mp3 and its
        // bytes must equal raw sound2.
        File copy = new File(Environment.getExternalStorageDirectory(), "SampleRingtone2.mp3");
        try (InputStream sound = activity.getResources().openRawResource(R.raw.sound2)) {
            assertArrayEquals(sound.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void ringtoneWithoutASoundOrAFailedCopyToastsTheError() {
        // A directory under the name page 1's copy would take makes writing the file fail, so the
        // error toast shows and no default ringtone is set.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SampleRingtone1.mp3/x").mkdirs());
        shadowOf(activity).clickMenuItem(R.id.ringtone);
        assertEquals(activity.getString(R.string.ringtone_error), ShadowToast.getTextOfLatestToast());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        // Position 27 lies past the 26 pages, so there is no page sound to copy and the same error
        // toast is expected.
        ImageActivity.setPosition(27);
        shadowOf(activity).clickMenuItem(R.id.ringtone);
        assertEquals(activity.getString(R.string.ringtone_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the exit dialog, presses one button and idles the main looper so work the button
     * posts, such as finishing or starting the store, has run before the caller checks.
     */
    private void answerBack(int button) {
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksBeforeClosingAndOffersTheStore() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.menu_exit_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.menu_exit), shadowOf(dialog).getMessage().toString());
        // Dismissed so the next getLatestAlertDialog returns the dialog that answerBack opens.
        dialog.dismiss();

        answerBack(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // Neutral leaves the activity open but starts the store page for this package.
        answerBack(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Uri.parse("market://details?id=pl.weldevo.bestdogsounds"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(activity.isFinishing());
        answerBack(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsALoadedFullScreenAd() {
        // Showed time 0 puts the last show far past the limit, and idling lets the interstitial
        // requested at launch report as loaded, so back can show it and stamp the current time.
        AdName.FULL.setTimeShowed(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertTrue(AdName.FULL.getTimeShowed() > 0);
    }

    @Test
    public void pauseStopsSoundsAndSlideshowAndResumeSizesTheBanner() throws Exception {
        tap(activity, R.id.button_play);
        controller.pause();
        assertFalse(activity.getSlideShowState());
        assertEquals(ShadowMediaPlayer.State.PAUSED, Players.last(players).getState());
        // Waits for the background task to finish so it does not keep running into the later steps
        // or tests.
        Screen.await("the slideshow to end", SlideShowTask::isCompleted);

        RelativeLayout ads = activity.findViewById(R.id.adsLayout);
        // A marker height: resume must overwrite it with the smart banner height plus 2.
        ads.getLayoutParams().height = 1;
        controller.resume();
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(activity) + 2, ads.getLayoutParams().height);
        // One child proves resuming did not add a second banner.
        assertEquals(1, ads.getChildCount());

        controller.pause().stop().destroy();
        // Destroy must release the player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, Players.last(players).getState());
    }
}
