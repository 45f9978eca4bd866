/*
 * Holds shared loader settings: wait limits, a full-screen time limit, a refresh value, the
 * activity class to use, and an empty bitmap list.
 */
package pl.weldevo.bestdogsounds.loader;

import pl.weldevo.bestdogsounds.ImageActivity;

public class Const {
    public final static int MIN_WAIT = 5000;
    public final static int MAX_WAIT = 20000;
    public final static long FULL_SCREEN_TIME_LIMIT = 70000;
    /**
     * Unlike the other fields, this one is not final and can be reassigned.
     */
    public static Class mainActivity = ImageActivity.class;
    public static final int REFRESH = 200;
    public static final BitmapData[] bitmaps = new BitmapData[]{};
    public static final boolean bitmapPreLoad = false;
}
