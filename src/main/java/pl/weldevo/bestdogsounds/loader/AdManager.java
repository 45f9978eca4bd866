/*
 * Loads banner and interstitial ads for AdName constants. The constructor builds one AdRequest,
 * with listed test devices and the child-directed tag, and every load reuses it. Each load method
 * creates a fresh ad object, attaches a listener that writes LOADED or ERROR into the same AdName,
 * and stores the object in that AdName. Callers read the AdName for state and objects. addView
 * places a loaded banner at the top of a RelativeLayout.
 */
package pl.weldevo.bestdogsounds.loader;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    private final AdRequest ad;
    private Context context;

    public AdManager(Context context)
    {

        this.context = context;

        // Requests from the listed devices receive test ads, and the child-directed flag is sent
        // with every request.
        ad = new AdRequest.Builder()
                .addTestDevice("F1721033738A67FA2165062F56463411")//teamtablet1
                .addTestDevice("9F58E13D8E2A6F14797E665207427938")//NEXUS7
                .addTestDevice("0FAF69F07C11B14B62818402C62DD81E")//NEXUS4
                .addTestDevice("598A8E6E1CD79135DCF124E2B1100F00")//NEXUS6
                .addTestDevice("E45A562A1399FF36A104E560A39BBA8C")//KOBO
                .addTestDevice("B9ED42CE943F6B0B071D6432DAA5A5DC")//Aligator s4
                .tagForChildDirectedTreatment(true).build();
    }

    public void loadInterstitialAd(AdName adName){

        // A new interstitial is made on each call and replaces the one previously stored in
        // adName.
        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adName.getID());
        interstitial.loadAd(ad);

        interstitial.setAdListener(new InterstitialAdListener(adName));
        adName.setInterstitial(interstitial);

    }

    public void loadAdView(AdName adName) {

        final AdView adView = new AdView(context);
        // SMART_BANNER lets the library pick a banner height that fits the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adName.getID());
        adView.setAdListener(new AdViewListener(adName));
        adView.loadAd(ad);
        adName.setAdView(adView);

    }

    public void addView(RelativeLayout layout, AdView adView){
        // The view must not already have a parent; Android throws IllegalStateException when a
        // view is added to a second parent.
        layout.addView(adView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adView.setLayoutParams(params);
        adView.requestLayout();
    }

    private class AdViewListener extends AdListener {

        private AdName adName;

        AdViewListener(AdName adName) {
            this.adName = adName;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adName.setState(AdName.AdState.ERROR);
            // Codes outside the four known ones give an empty reason, so the log line ends after
            // the colon.
            String error = AdName.getErrorReason(errorCode);
            Log.d("LoaderTask", "Failed to load adView: " + error);
        }

        @Override
        public void onAdLoaded() {
            adName.setState(AdName.AdState.LOADED);
        }

    }

    private class InterstitialAdListener extends AdListener{

        private AdName adName;

        public InterstitialAdListener(AdName adName) {
            this.adName = adName;
        }

        @Override
        public void onAdLoaded() {
            adName.setState(AdName.AdState.LOADED);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adName.setState(AdName.AdState.ERROR);
            String error = AdName.getErrorReason(errorCode);
            Log.d("LoaderTask", "Failed to load ad: " + error);
        }

    }
}
