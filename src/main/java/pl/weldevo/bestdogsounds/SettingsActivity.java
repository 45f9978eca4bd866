/*
 * Runs the landscape settings screen. The screen keeps one effects volume in the private
 * preferences file "settings", read and written through the static appPrefs and editor.
 * initSharedPrefs must run before getEffectsVolume or setEffectsVolume, because both use those
 * static fields. The seek bar loads the stored volume on create and saves the new value only when
 * the user releases the thumb. The About button swaps the layout in place. Three link buttons open
 * string-resource URLs through ACTION_VIEW and show a toast when no app can open them. onStart and
 * onStop report the screen to the analytics tracker.
 */
package pl.weldevo.bestdogsounds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

public class SettingsActivity extends Activity
{
    /**
     * Static, so every caller shares one instance; it is replaced on each call to initSharedPrefs.
     */
    public static   SharedPreferences appPrefs;
    public static   SharedPreferences.Editor editor;
    public static final String SETTINGS = "settings";
    public static final String VOLUME = "vol";
    public static final String VOL_EFFECT = "volEffect";
    public boolean soundOn = true;
    /**
     * Mirrors whether the stored effects volume is above zero; it is set on create and again after
     * each seek bar release.
     */
    public boolean soundEffectsOn = true;
    CheckBox auto_sound;
    SeekBar vol_effects;
    public Button about;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Must come before getEffectsVolume below, which reads the static appPrefs this call
        // assigns.
        initSharedPrefs(getApplicationContext());
        vol_effects = (SeekBar)findViewById(R.id.volEffectsSeekBar);
        about = (Button)findViewById(R.id.about);

        // On a first run nothing is stored, so this reads the default 50, leaves soundEffectsOn
        // true and places the thumb at 50.
        int volume = getEffectsVolume();
        if (volume == 0) {
            soundEffectsOn = false;
        } else {
            soundEffectsOn = true;
        }
        vol_effects.setProgress(volume);

        vol_effects.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Saving here rather than in onProgressChanged writes one value per drag. Example:
            // dragging down to 0 and releasing stores 0 and clears soundEffectsOn.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                setEffectsVolume(progress);
                if (progress > 0) soundEffectsOn = true;
                else soundEffectsOn = false;
            }
        });
        // To zmienia widok na About
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the whole window content within this activity instead of starting a new
                // one, so the settings widgets leave the screen.
                setContentView(R.layout.about);
        }
        });
        // To koduje przycisk link_market w activity_settings.xml
        findViewById(R.id.link_market).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The URL comes from a string resource. If no installed app handles ACTION_VIEW
                // for it, startActivity throws ActivityNotFoundException, which becomes a short
                // toast instead of a crash.
                String  url = getString(R.string.banner_url);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(url);
                browserIntent.setData(u);
                try {startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.msg_browsernotfound),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        );
        // To koduje przycisk prowadzący do strony internetowej w activity_settings.xml
        findViewById(R.id.link_webpage).setOnClickListener(new View.OnClickListener() {
                                                          public void onClick(View v) {
                                                              // Same flow as the market link, with the website_url
                                                              // resource.
                                                              String  url = getString(R.string.website_url);
                                                              Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                                              Uri u = Uri.parse(url);
                                                              browserIntent.setData(u);
                                                              try {startActivity(browserIntent);
                                                              } catch (ActivityNotFoundException e) {
                                                                  Toast.makeText(getBaseContext(),
                                                                          getString(R.string.msg_browsernotfound),
                                                                          Toast.LENGTH_SHORT).show();
                                                              }
                                                          }
                                                      }
        );
        // To koduje przycisk prowadzący do Facebooka w activity_settings.xml
        findViewById(R.id.link_facebook).setOnClickListener(new View.OnClickListener() {
                                                           public void onClick(View v) {
                                                               // Same flow again, with the facebook_url resource.
                                                               String  url = getString(R.string.facebook_url);
                                                               Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                                               Uri u = Uri.parse(url);
                                                               browserIntent.setData(u);
                                                               try {startActivity(browserIntent);
                                                               } catch (ActivityNotFoundException e) {
                                                                   Toast.makeText(getBaseContext(),
                                                                           getString(R.string.msg_browsernotfound),
                                                                           Toast.LENGTH_SHORT).show();
                                                               }
                                                           }
                                                       }
        );
    }

    /** Obsługa siły efektów zapisywanej w SharedPreferences (settings) */
    public static void setEffectsVolume(int volume) {
        // commit writes synchronously before returning, so a following getEffectsVolume sees the
        // new value.
        editor.putInt(VOL_EFFECT, volume);
        editor.commit();
    }
    static int getEffectsVolume() {
        // Returns 50 when the key has never been written.
        return appPrefs.getInt(VOL_EFFECT, 50);}

    public static void initSharedPrefs(Context c) {
        // MODE_PRIVATE keeps the file to this app. The editor is taken from the same preferences
        // object, so writes through it reach appPrefs.
        appPrefs = c.getSharedPreferences(SETTINGS, MODE_PRIVATE);
        editor = appPrefs.edit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with activityStop in onStop, so the tracker sees each visible period of this
        // screen.
        EasyTracker.getInstance().activityStart(this);
    }
}
