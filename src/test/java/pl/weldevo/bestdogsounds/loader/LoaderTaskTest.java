/*
 * Tests LoaderTask's interstitial cycle on AdName.FULL, whose state is static and so reset before
 * each test: load when missing or failed, show a loaded ad once and mark it not loaded, then load
 * again and hold it until Const.FULL_SCREEN_TIME_LIMIT has passed. Idling the main looper delivers
 * the load result that turns the state to LOADED.
 */
package pl.weldevo.bestdogsounds.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoaderTaskTest {

    private LoaderTask loaderTask;

    @Before
    public void setUp() {
        AdName.FULL.setInterstitial(null);
        AdName.FULL.setState(AdName.AdState.NULL);
        AdName.FULL.setTimeShowed(0);
        loaderTask = LoaderTask.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadedAdIsShownOnceWithinTheLimit() {
        loaderTask.showFullScreenAd(AdName.FULL);
        InterstitialAd first = AdName.FULL.getInterstitial();
        assertNotNull(first);
        loaderTask.showFullScreenAd(AdName.FULL);
        // A call while the first load is still pending starts no second one.
        assertSame(first, AdName.FULL.getInterstitial());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdName.AdState.LOADED, AdName.FULL.getState());
        loaderTask.showFullScreenAd(AdName.FULL);
        assertEquals(AdName.AdState.NOT_LOADED, AdName.FULL.getState());
        // The show stamps the current time.
        assertEquals(System.currentTimeMillis(), AdName.FULL.getTimeShowed());

        loaderTask.showFullScreenAd(AdName.FULL);
        assertNotSame(first, AdName.FULL.getInterstitial());
        shadowOf(Looper.getMainLooper()).idle();
        loaderTask.showFullScreenAd(AdName.FULL);
        // Shown within the limit, so the new ad stays LOADED and unshown.
        assertEquals(AdName.AdState.LOADED, AdName.FULL.getState());

        // One millisecond past the limit lets the next call show it.
        AdName.FULL.setTimeShowed(System.currentTimeMillis() - Const.FULL_SCREEN_TIME_LIMIT - 1);
        loaderTask.showFullScreenAd(AdName.FULL);
        assertEquals(AdName.AdState.NOT_LOADED, AdName.FULL.getState());
    }

    @Test
    public void failedLoadIsRetried() {
        loaderTask.showFullScreenAd(AdName.FULL);
        InterstitialAd failed = AdName.FULL.getInterstitial();
        // Marks the pending load as failed, which must make the next call create a fresh
        // interstitial.
        AdName.FULL.setState(AdName.AdState.ERROR);

        loaderTask.showFullScreenAd(AdName.FULL);
        assertNotSame(failed, AdName.FULL.getInterstitial());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdName.AdState.LOADED, AdName.FULL.getState());
    }
}
