/*
 * Starts ImageActivity with the launch intent the package manager gives for this package and
 * checks that page 1 comes up with its title, text, bitmap pictures, running animations, playing
 * sound at half volume, the banner in place and a requested interstitial.
 */
package pl.weldevo.bestdogsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.android.gms.ads.AdSize;

import pl.weldevo.bestdogsounds.loader.AdName;

/** Starts the app as its launcher does (README: the start command). */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityLaunchTest {

    @Test
    public void launcherShowsAndPlaysPageOne() {
        List<ShadowMediaPlayer> players = Players.record();
        ImageActivity.setPosition(1);
        // Cleared so that a non-null interstitial at the end proves launching asked for one.
        AdName.FULL.setInterstitial(null);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("pl.weldevo.bestdogsounds");
        ImageActivity activity = (ImageActivity) Robolectric.buildActivity(ImageActivity.class, launch)
                .setup().get();

        assertEquals(activity.getString(R.string.dog1), Screen.text(activity, R.id.buildingTitle_txt));
        assertEquals(activity.getString(R.string.dog1_opis), Screen.text(activity, R.id.buildingDescription_txt));
        assertTrue(((ImageView) activity.findViewById(R.id.small_image)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) activity.findViewById(R.id.background)).getDrawable() instanceof BitmapDrawable);
        assertNotNull(activity.findViewById(R.id.bird).getAnimation());
        assertNotNull(activity.findViewById(R.id.dog_tail).getAnimation());

        ShadowMediaPlayer sound = Players.last(players);
        assertEquals(R.raw.sound1, sound.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        // 0.5 is the default saved volume of 50 divided by 100, the same scale that makes 20 play
        // at 0.2 on the settings screen.
        assertEquals(0.5f, sound.getLeftVolume(), 0f);

        RelativeLayout ads = activity.findViewById(R.id.adsLayout);
        // assertSame checks that the layout holds the very AdView kept on AdName.BANNER.
        assertSame(AdName.BANNER.getAdView(), ads.getChildAt(0));
        // The ad strip is sized to the smart banner's pixel height plus 2.
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(activity) + 2, ads.getLayoutParams().height);
        assertNotNull(AdName.FULL.getInterstitial());
    }
}
