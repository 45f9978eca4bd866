package pl.weldevo.bestdogsounds.loader;

/**
 * A bitmap to preload, listed in Const.bitmaps.
 */
public class BitmapData {
}
