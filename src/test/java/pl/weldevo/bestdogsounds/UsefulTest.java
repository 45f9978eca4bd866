/*
 * Checks Useful's helpers with fixed numbers: per-page resource ids found by name, the
 * power-of-two sample size for decoding, and scaling a bitmap where a 0 side is derived from the
 * other.
 */
package pl.weldevo.bestdogsounds;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsefulTest {

    @Test
    public void getIntIdFindsTheResourcesOfEachPageByName() {
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class).get();
        assertEquals(R.drawable.dog1, Useful.getIntID(activity, Useful.TypesIntID.IMG)[0]);
        assertEquals(R.string.dog26, Useful.getIntID(activity, Useful.TypesIntID.TITLE)[25]);
        assertEquals(R.string.dog10_opis, Useful.getIntID(activity, Useful.TypesIntID.TEXT)[9]);
        assertEquals(R.raw.sound2, Useful.getIntID(activity, Useful.TypesIntID.SOUND)[1]);
        int[] effects = Useful.getIntID(activity, Useful.TypesIntID.EFFECT);
        assertEquals(26, effects.length);
        assertEquals(R.raw.jezor4, effects[3]);
        // Per-page arrays have 26 entries at index page - 1; page 5 has no effect, so its entry is
        // 0.
        assertEquals(0, effects[4]);
    }

    @Test
    public void inSampleSizeIsTheLargestPowerOfTwoKeepingBothSidesAboveTheRequest() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 1000;
        options.outHeight = 2000;
        // 1000 x 2000 sampled by 4 is 250 x 500, still above 200 x 400; by 8 it would be 125 x
        // 250.
        assertEquals(4, Useful.calculateInSampleSize(options, 200, 400));
        // By 4 the height would be exactly 500, not above it, so 2 stays.
        assertEquals(2, Useful.calculateInSampleSize(options, 200, 500));
        assertEquals(1, Useful.calculateInSampleSize(options, 1000, 2000));
        // A width of 0 never limits: 8 gives height 250, above 200, and 16 would give 125.
        assertEquals(8, Useful.calculateInSampleSize(options, 0, 200));
    }

    @Test
    public void scaledBitmapKeepsTheAspectRatioWhenOneSideIsZero() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Bitmap byWidth = Useful.getScaledBitmap(res, R.drawable.dog1, 59, 0);
        assertEquals(59, byWidth.getWidth());
        assertEquals(50, byWidth.getHeight());
        Bitmap byHeight = Useful.getScaledBitmap(res, R.drawable.dog1, 0, 25);
        // Width 59 pairs with height 50, so height 25 gives 29.5 and the fraction is dropped.
        assertEquals(29, byHeight.getWidth());
        assertEquals(25, byHeight.getHeight());
        Bitmap both = Useful.getScaledBitmap(res, R.drawable.dog1, 30, 40);
        assertEquals(30, both.getWidth());
        assertEquals(40, both.getHeight());
    }
}
