/*
 * Each constant pairs an ad unit id with a full-screen flag and also holds mutable ad state. That
 * state covers the load result, the last banner or interstitial object and a show timestamp. Enum
 * constants are single instances, so this state is shared across the whole app.
 */
package pl.weldevo.bestdogsounds.loader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public enum AdName {


    FULL(IDs.FULL_SCREEN_ID, true),
    BANNER(IDs.AD_UNIT_ID_BANNER, false);

    private String id;
    private boolean fullScreen;
    private InterstitialAd interstitial;
    /**
     * Stored as given, without unit conversion; it reads 0 until setTimeShowed is called.
     */
    private long timeShowed;
    /**
     * Starts at NULL until a listener in AdManager records LOADED or ERROR.
     */
    private AdState state = AdState.NULL;
    private AdView adView;

    AdName(String id, boolean fullScreen) {
        this.id = id;
        this.fullScreen = fullScreen;
    }

    public String getID(){return id;}

    public InterstitialAd getInterstitial(){
        return interstitial;
    }

    public AdView getAdView(){
        return adView;
    }

    public AdState getState() {
        return state;
    }

    public boolean isFullScreen(){
        return fullScreen;
    }

    public void setInterstitial(InterstitialAd interstitial){
        this.interstitial = interstitial;
    }

    public void setState(AdState state) {
        this.state = state;
    }

    public void setAdView(AdView adView){
        this.adView = adView;
    }

    public long getTimeShowed() {
        return timeShowed;
    }

    public void setTimeShowed(long timeShowed) {
        this.timeShowed = timeShowed;
    }

    /**
     * Maps the four AdRequest error codes to text; any other code gives an empty string.
     */
    public static String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

    /**
     * Ad unit ids handed to setAdUnitId through getID.
     */
    class IDs {
        public static final String AD_UNIT_ID_BANNER = "ca-app-pub-0000000000000000/0000000000";
        public static final String FULL_SCREEN_ID = "ca-app-pub-0000000000000000/1111111111";
    }

    enum AdState{
        NULL, NOT_LOADED, LOADED, ERROR
    }
}
