package pl.weldevo.bestdogsounds.loader;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The one ad loader of the app, working with the activity last passed to getInstance.
 */
public class LoaderTask {

    private static LoaderTask instance;
    private AdManager adManager;

    private LoaderTask() {
    }

    /**
     * The activity is recreated on rotation, so banner views are made with the one passed here.
     */
    public static LoaderTask getInstance(Context context) {
        if (instance == null) {
            instance = new LoaderTask();
        }
        instance.adManager = new AdManager(context);
        return instance;
    }

    /**
     * Loads an interstitial when there is none or the last one failed or was shown; shows a loaded
     * one at most once per Const.FULL_SCREEN_TIME_LIMIT ms.
     */
    public void showFullScreenAd(AdName adName) {
        InterstitialAd interstitial = adName.getInterstitial();
        AdName.AdState state = adName.getState();
        if (interstitial == null || state == AdName.AdState.ERROR || state == AdName.AdState.NOT_LOADED) {
            adManager.loadInterstitialAd(adName);
        } else if (state == AdName.AdState.LOADED
                && System.currentTimeMillis() - adName.getTimeShowed() > Const.FULL_SCREEN_TIME_LIMIT) {
            interstitial.show();
            adName.setTimeShowed(System.currentTimeMillis());
            adName.setState(AdName.AdState.NOT_LOADED);
        }
    }

    public void onBannerAdResume(RelativeLayout layout, AdName adName) {
        if (layout.getChildCount() == 0) {
            adManager.loadAdView(adName);
            adManager.addView(layout, adName.getAdView());
        }
        adName.getAdView().resume();
    }

    public void onBannerAdPause(AdName adName) {
        adName.getAdView().pause();
    }
}
