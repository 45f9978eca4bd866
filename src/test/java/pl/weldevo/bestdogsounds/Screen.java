package pl.weldevo.bestdogsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: what a view shows, taps, links opened, and waiting for the slideshow task to end. */
final class Screen {

    private Screen() {
    }

    static void tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** The activity has just asked to view the url. */
    static void assertOpens(Activity activity, String url) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(url), started.getData());
    }

    /** From now on no app answers an intent, so starting one throws ActivityNotFoundException. */
    static void noAppOpensIt() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** The colour in the middle of a picture: each placeholder picture has its own. */
    static int colour(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static boolean shows(ImageActivity activity, int viewId, int drawableId) {
        Drawable shown = ((ImageView) activity.findViewById(viewId)).getDrawable();
        return colour(shown) == colour(RuntimeEnvironment.getApplication().getDrawable(drawableId));
    }

    /** Runs the main looper while the slideshow task works in the background, until done. */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("waited in vain for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
