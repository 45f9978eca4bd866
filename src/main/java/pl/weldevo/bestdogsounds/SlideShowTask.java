/*
 * Drives the image slide show from a background thread. While the activity's slide-show state is
 * true, it advances the progress wheel one step about every 16 ms. At 360 it has the UI thread
 * reset the wheel and show the next page, then waits for that step to finish. When the position
 * reaches PAGE_COUNT, it clears the state and the loop ends. onPreExecute and onPostExecute swap
 * the play/stop icon and toggle the static completed flag.
 */
package pl.weldevo.bestdogsounds;

import android.os.AsyncTask;

public class SlideShowTask extends AsyncTask<Void, Void, Void> {

    public static final int SLEEP_TIME = 6000;
    /**
     * Static, so it is shared by every task. It is true before any run and again after
     * onPostExecute.
     */
    private static boolean completed = true;
    private ImageActivity activity;

    public SlideShowTask(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.getImagePlay().setImageResource(R.drawable.play);
        activity.getProgressWheel().resetCount();
        completed = true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.getImagePlay().setImageResource(R.drawable.stop);
        completed = false;
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (activity.getSlideShowState()) {
            int position = ImageActivity.getPosition();
            ProgressWheel progressWheel = activity.getProgressWheel();
            // Clearing the state makes the loop condition false, and continue skips the sleep, so
            // the task ends at once.
            if (position == ImageActivity.PAGE_COUNT) {
                activity.setSlideShowState(false);
                continue;
            } else {
                int progress = progressWheel.getProgress();
                if (progress < 360) {
                    progressWheel.setProgress(progress + 1);
                } else {
                    // Switch the page on the UI thread and wait until it is done
                    Slider s = new Slider();
                    // The lock is taken before posting the Slider. The UI thread cannot enter the
                    // Slider's synchronized block until wait releases the lock, so its notify can
                    // never arrive before the wait.
                    synchronized (s) {
                        try {
                            activity.runOnUiThread(s);
                            s.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
            try {
                // With 360 steps of 16 ms each, a page lasts roughly 5.8 seconds plus drawing
                // time.
                Thread.sleep(16L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isCompleted(){
        return completed;
    }

    /**
     * Runs on the UI thread through runOnUiThread, never as its own thread. Its monitor is the
     * handshake with doInBackground.
     */
    class Slider extends Thread {
        @Override
        public void run() {
            synchronized (this) {
                ProgressWheel progressWheel = activity.getProgressWheel();
                progressWheel.resetCount();
                // Rechecks the state because the show may have been stopped while this was queued.
                // Example: position 3 becomes 4 and that page is shown.
                if (activity.getSlideShowState()) {
                    int position = ImageActivity.getPosition();
                    ImageActivity.setPosition(++position);
                    activity.showPage();
                }
                // Notifies whether or not the page changed, so the waiting background thread
                // always wakes.
                notify();
            }
        }
    }
}
