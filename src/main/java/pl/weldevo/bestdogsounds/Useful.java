/*
 * Holds helpers for the image activity. One builds tables of resource IDs from numbered name
 * patterns. Another decodes a bitmap downsampled by a power of two and then scales it to the
 * requested size. The last sets a resource as the system wallpaper.
 */
package pl.weldevo.bestdogsounds;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;

/**
* Wydzielone metody
*/
public class Useful
{

/** Metoda zwraca tablicę IDs */
public static int[] getIntID(ImageActivity act, TypesIntID type)
{
    // Index i-1 holds resource number i, so there are PAGE_COUNT entries. getIdentifier gives 0 for
    // a name it cannot find.
    int [] tabIDs = new int[ImageActivity.PAGE_COUNT];
    // Each case builds names from the same counter. For TEXT with i = 3, the lookup is the string
    // named "dog3_opis".
    switch(type)
    {
        case IMG:
        {
            for (int i = 1; i <= ImageActivity.PAGE_COUNT; i++)
            {
                // IMG and TITLE both use "dog" plus the number, but in the drawable and string
                // types, so the same name resolves to different resources.
                tabIDs[i-1] =  act.getResources().getIdentifier("dog"+i, "drawable", act.getPackageName());
            }
            break;
        }
        case TITLE:
        {
            for (int i = 1; i <= ImageActivity.PAGE_COUNT; i++)
            {
                tabIDs[i-1] =  act.getResources().getIdentifier("dog"+i, "string", act.getPackageName());
            }
            break;
        }
        case TEXT:
        {
            for (int i = 1; i <= ImageActivity.PAGE_COUNT; i++)
            {
                tabIDs[i-1] =  act.getResources().getIdentifier("dog"+i+"_opis", "string", act.getPackageName());
            }
            break;
        }

        case SOUND:
        {
            for (int i = 1; i <= ImageActivity.PAGE_COUNT; i++)
            {
                tabIDs[i-1] =  act.getResources().getIdentifier("sound"+i, "raw", act.getPackageName());
            }
            break;
        }
        case EFFECT:
        {
            for (int i = 1; i <= ImageActivity.PAGE_COUNT; i++)
            {
                tabIDs[i-1] =  act.getResources().getIdentifier("jezor"+i, "raw", act.getPackageName());
            }
            break;
        }
    }
    return tabIDs;
}

public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    // Example: a 2000x1000 image with a 400x200 request gives halves of 1000x500. The loop doubles
    // to 2 (500 > 200 and 1000 > 400), then to 4 (250 > 200 and 500 > 400), and stops at 4 since
    // 125 is not above 200. That decodes 500x250, still no smaller than requested.
    if (height > reqHeight || width > reqWidth) {

        final int halfHeight = height / 2;
        final int halfWidth = width / 2;

        // Calculate the largest inSampleSize value that is a power of 2
        // and keeps both
        // height and width larger than the requested height and width.
        while ((halfHeight / inSampleSize) > reqHeight
                && (halfWidth / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }
    }

    return inSampleSize;
}

public static Bitmap getScaledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {

    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(res, resId, options);

    // Calculate inSampleSize
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;
    Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
    // If both sizes are 0, the decoded bitmap is returned unscaled. If exactly one is 0, it is
    // derived from the aspect ratio: a 500x250 bitmap with a height of 100 gives a ratio of 2.5
    // and a width of 200. If both are set, the bitmap is stretched to exactly that size.
    if (reqWidth != 0 || reqHeight != 0) {
        if (reqWidth == 0 ) {
            double ratio = (double) bitmap.getHeight() / reqHeight;
            reqWidth = (int) (bitmap.getWidth() / ratio);
        } else if (reqHeight == 0) {
            double ratio = (double) bitmap.getWidth() / reqWidth;
            reqHeight = (int) (bitmap.getHeight() / ratio);
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
    }
    return bitmap;
}

/** Metoda do ustawienia zdjęcia jako tapety */
public static void setWallpaper(Activity activity, int resID) {
    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
    try {
        // The toast appears only when setResource succeeds. An IOException is printed and no
        // message is shown.
        myWallpaperManager.setResource(resID);
        Toast.makeText(activity.getBaseContext(), R.string.wallpaper_set,
                Toast.LENGTH_SHORT).show();
    } catch (IOException e) {
        e.printStackTrace();
    }
}

/**
 * Selects which name pattern and resource type getIntID uses.
 */
enum TypesIntID {IMG, TITLE, TEXT, SOUND, EFFECT}

}
