/*
 * Draws slideshow progress as a stroked arc: setProgress stores a sweep in degrees from any thread
 * and schedules a redraw, and onDraw paints that much of a circle clockwise from the top.
 */
package pl.weldevo.bestdogsounds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Slideshow progress around the play button: an arc of getProgress() degrees out of 360.
 */
public class ProgressWheel extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Volatile because it is written off the UI thread and read in onDraw.
     */
    private volatile int progress = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.rgb(30, 170, 60));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(8);
    }

    public int getProgress() {
        return progress;
    }

    /** Called from SlideShowTask's background thread, so it redraws with postInvalidate. */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void resetCount() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by 4, half the stroke width of 8, keeps the stroke, which is centred on the
        // oval's edge, inside the view.
        bounds.set(4, 4, getWidth() - 4, getHeight() - 4);
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
