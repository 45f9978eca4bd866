/*
 * An Android activity that pages through PAGE_COUNT picture pages, each with an image, title,
 * description and raw sound, on a landscape screen whose dog and bird sprites are placed by
 * scaling a 1920x1080 reference layout. The static page_nr is the shared 1-based cursor: next,
 * prev, play and the slide show move it, and showPage turns it into views by recycling the old
 * bitmap, wrapping the index, decoding and scaling the page image, applying small or big mode,
 * loading the texts and playing the page sound. Two MediaPlayers are kept: one for the page sound
 * and one for random dog effects. onCreate has to fill views, screen size and ID arrays before the
 * first showPage reads them. The lifecycle methods pause or release both players and clear the
 * slide-show flag, and the ad loader and analytics tracker are driven from the same callbacks.
 */
package pl.weldevo.bestdogsounds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.plus.PlusShare;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import pl.weldevo.bestdogsounds.loader.AdName;
import pl.weldevo.bestdogsounds.loader.LoaderTask;

public class ImageActivity extends Activity {

	/**
	 * Prefix for the copied ringtone's file name and media title; saveRingtone appends the page
	 * number, so page 3 becomes SampleRingtone3.mp3 and title SampleRingtone3.
	 */
	public static final String RINGTONE_FILENAME = "SampleRingtone";

	private BitmapFactory.Options bitmapOptions;
	/**
	 * Percentage from 0 to 100 taken from SettingsActivity and divided by 100 for
	 * MediaPlayer.setVolume; the sound button switches it between 0 and 50.
	 */
	private int effectsVolume;
	private int screenWidth;
	/**
	 * Display height minus the smart-banner height plus 2 px, so the background and the sprite
	 * layout fit the area left beside the ad.
	 */
	private int screenHeight;
	private Bitmap bitmap;
	/**
	 * Plays the current page's raw sound; it is stopped and released before each replacement and
	 * released in onDestroy.
	 */
	private MediaPlayer soundEffectsPlayer;
	/**
	 * Plays a randomly chosen dog effect; it stays null until the dog is first tapped.
	 */
	private MediaPlayer effectsPlayer;
	/**
	 * Read through getSlideShowState; clearing it only changes the flag and starts or stops no
	 * task itself.
	 */
	private boolean slideShowState;
	private Random randomGenerator;
	private ImageView background_2;
	private long elapsedTime;

	private ImageView smallImage;
	private ImageView bigImage;
	View smallImageLayout;
	private TextView buildingTitle_txt;
	private TextView buildingDescription_txt;
	ImageView playButton;
	ImageView effectButton;
	private ImageView dog;
	private ImageView tail;
	private ImageView tongue;
	private ImageView bird;
	private ImageView legs;
	private ProgressWheel progressWheel;
	Activity activity;


	private ScrollView scrollView;

	/**
	 * Static 1-based page cursor, valid from 1 to PAGE_COUNT, used as page_nr - 1 into every ID
	 * array; because it is static, it keeps its value when the activity is created again in the
	 * same process.
	 */
	public static int page_nr = 1;

	/**
	 * Resource ID tables filled by setResources, one entry per page and indexed by page_nr - 1.
	 */
	private static int[] imageID;
	private static int[] titleID;
	private static int[] textID;
	private static int[] soundID;
	private static int[] effectID;
	private int randomNumber;

	// LoaderTask

	private LoaderTask loaderTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ad loader is fetched and a full-screen ad requested before super.onCreate;
		// bannerHeightPixels is stored here for the banner layout in onResume.
		loaderTask = LoaderTask.getInstance(this);
		loaderTask.showFullScreenAd(AdName.FULL);
		bannerHeightPixels = AdSize.SMART_BANNER.getHeightInPixels(this) + 2;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		SettingsActivity.initSharedPrefs(getApplicationContext());

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		// The order matters: setUpLayout sets the screen size and views, setResources fills the ID
		// arrays and text views, and only then can loadTexts and showPage index them.
		setUpLayout();
		setResources();
		loadTexts();
		bitmap = null;
		showPage();
		setSlideShowState(false);
		activity = this;
	}

	private void setUpLayout() {
		smallImage = (ImageView) findViewById(R.id.small_image);
		smallImageLayout = findViewById(R.id.small_image_layout);
		bigImage = (ImageView) findViewById(R.id.big_image);
		dog = (ImageView) findViewById(R.id.dog);
		tail = (ImageView) findViewById(R.id.dog_tail);
		tongue = (ImageView) findViewById(R.id.dog_tongue);

		bird = (ImageView) findViewById(R.id.bird);
		legs = (ImageView) findViewById(R.id.bird_legs);
		playButton = (ImageView) findViewById(R.id.button_play);
		progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
		background_2 = (ImageView) findViewById(R.id.background_2);

		randomGenerator = new Random();

		dog.setImageResource(R.drawable.dog);
		tail.setImageResource(R.drawable.tail);
		tongue.setImageResource(R.drawable.tongue);
		bird.setImageResource(R.drawable.bird);
		legs.setImageResource(R.drawable.legs);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Local value equal to the field set in onCreate; it only shrinks screenHeight here.
		int bannerHeightPixels = AdSize.SMART_BANNER.getHeightInPixels(this) + 2;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels - bannerHeightPixels;

		bitMapScaled();

		// sizes and positions are scaled from a 1920x1080 reference layout
		RelativeLayout.LayoutParams dogLayoutParams = new RelativeLayout.LayoutParams((int) (screenWidth * 235.0f
				/ 1920.0f), (int) (screenHeight * 361.0f / 1080.0f));
		// Example for screenWidth 1280 and screenHeight 670: the dog is 1280*235/1920 = 156 px
		// wide and 670*361/1080 = 223 px high, and the left margin is 1280*445/1920 = 296 px, with
		// the float results truncated.
		dogLayoutParams.leftMargin = (int) (screenWidth * 445.0f / 1920.0f);
		dogLayoutParams.topMargin = (int) (screenHeight * 777.0f / 1080.0f);
		dogLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dog.setLayoutParams(dogLayoutParams);

		RelativeLayout.LayoutParams tailLayoutParams = new RelativeLayout.LayoutParams(
				(int) (screenWidth * 67.0f / 1920.0f), (int) (screenHeight * 54.0f / 1080.0f));
		tailLayoutParams.leftMargin = (int) (screenWidth * 427.0f / 1920.0f);
		tailLayoutParams.topMargin = (int) (screenHeight * 920.0f / 1080.0f);
		tailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tail.setLayoutParams(tailLayoutParams);

		RelativeLayout.LayoutParams tongueLayoutParams = new RelativeLayout.LayoutParams(
				(int) (screenWidth * 34.0f / 1920.0f), (int) (screenHeight * 56.0f / 1080.0f));
		tongueLayoutParams.leftMargin = (int) (screenWidth * 605.0f / 1920.0f);
		tongueLayoutParams.topMargin = (int) (screenHeight * 862.0f / 1080.0f);
		tongue.setLayoutParams(tongueLayoutParams);

		RelativeLayout.LayoutParams birdLayoutParams = new RelativeLayout.LayoutParams(
				(int) (screenWidth * 83.0f / 1920.0f), (int) (screenHeight * 112.0f / 1080.0f));
		birdLayoutParams.leftMargin = (int) (screenWidth * 1365.0f / 1920.0f);
		birdLayoutParams.topMargin = (int) (screenHeight * 827.0f / 1080.0f);
		bird.setLayoutParams(birdLayoutParams);

		RelativeLayout.LayoutParams birdLegsLayoutParams = new RelativeLayout.LayoutParams(
				(int) (screenWidth * 25.0f / 1920.0f), (int) (screenHeight * 22.0f / 1080.0f));
		birdLegsLayoutParams.leftMargin = (int) (screenWidth * 1430.0f / 1920.0f);
		birdLegsLayoutParams.topMargin = (int) (screenHeight * 887.0f / 1080.0f);
		legs.setLayoutParams(birdLegsLayoutParams);

		// Integer math here, so 1280*315/1920 gives 210 px; the wheel is centred in its
		// FrameLayout.
		FrameLayout.LayoutParams progressWheelParams = new FrameLayout.LayoutParams((screenWidth * 315) / 1920,
				(screenHeight * 306) / 1080);
		progressWheelParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
		progressWheel.setLayoutParams(progressWheelParams);

		// These idle animations start once here; playEff later replaces the tail and tongue
		// animations with others.
		bird.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bird));
		tail.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_tail));
		tongue.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_tongue));

		effectButton = (ImageView) findViewById(R.id.sound);

	}

	/**
	 * Decodes the full background resource and scales it to screenWidth x screenHeight, then puts
	 * the same bitmap into both background views; onResume calls this again, so each resume
	 * decodes afresh.
	 */
	public void bitMapScaled() {
		Bitmap bMap = BitmapFactory.decodeResource(this.getResources(), R.drawable.background_all);
		Bitmap bMapScaled = Bitmap.createScaledBitmap(bMap, screenWidth, screenHeight, true);

		ImageView im = (ImageView) findViewById(R.id.background);
		im.setImageBitmap(bMapScaled);
		background_2.setImageBitmap(bMapScaled);

	}

	/**
	 * On the last page a press first goes back to page 1 and shows it, so the slide show starts
	 * from the beginning; it then toggles the slide show.
	 */
	public void play(View view) {
		if (page_nr == PAGE_COUNT) {
			page_nr = 1;
			showPage();
		}

		setSlideShowState(!slideShowState);

	}

	/**
	 * Switches the stored volume between 0 and 50 and swaps the icon, then plays the page sound
	 * with click=true so playEffect uses the value just set instead of reading it again; muting
	 * therefore plays the sound at volume 0.
	 */
	public void sound(View view) {
		effectsVolume = SettingsActivity.getEffectsVolume();
		if (effectsVolume > 0) {
			effectsVolume = 0;
			effectButton.setImageResource(R.drawable.odglosy_off);
		} else {

			effectButton.setImageResource(R.drawable.odglosy);
			effectsVolume = 50;
		}
		SettingsActivity.setEffectsVolume(effectsVolume);

		playEffect(true);
	}

	public void fb(View view) {
		String url = getString(R.string.facebook_url);
		Intent i = new Intent(Intent.ACTION_VIEW);
		Uri u = Uri.parse(url);
		i.setData(u);
		try {
			startActivity(i);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getBaseContext(), getString(R.string.msg_browsernotfound), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shares "title. description" of the current page through Google+, attaching the page image
	 * after it is scaled to 65% of screenWidth by screenHeight minus 32 dp and inserted into
	 * MediaStore for a content Uri, e.g. 832 px wide when screenWidth is 1280.
	 */
	public void gplus(View view) {
		String title = getResources().getString(titleID[page_nr - 1]);
		String description = getResources().getString(textID[page_nr - 1]);

		try {

			Uri imageUri = null;
			try {
				Bitmap bitmapShare = BitmapFactory.decodeResource(getResources(), imageID[page_nr - 1], bitmapOptions);

				bitmapShare = Bitmap.createScaledBitmap(bitmapShare, (int) (screenWidth * 0.65f), screenHeight
						- dpToPx(32), true);

				imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmapShare, null, null));
			} catch (NullPointerException e) { // share without an image if it could not be created
				Log.d("pl.weldevo", "share without an image");
			}

			// imageUri may be null here, which is the text-only case.
			Intent shareIntent = new PlusShare.Builder(this).setType("image/*").setText(title + ". " + description)
					.addStream(imageUri).getIntent();

			startActivity(shareIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Install Google+ app to share content.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Manual paging stops the slide show and resets the play icon before moving; from page
	 * PAGE_COUNT it wraps to 1.
	 */
	public void next(View view) {
		if (slideShowState) {
			playButton.setImageResource(R.drawable.play);
			setSlideShowState(false);
		}
		page_nr++;
		if (page_nr > PAGE_COUNT) {
			page_nr = 1;
		}

		showPage();
	}

	/**
	 * Same as next but backwards, so going back from page 1 lands on PAGE_COUNT.
	 */
	public void prev(View view) {

		if (slideShowState) {
			playButton.setImageResource(R.drawable.play);
			setSlideShowState(false);
		}
		page_nr--;
		if (page_nr <= 0) {
			page_nr = PAGE_COUNT;
		}

		showPage();
	}

	/**
	 * Both mode switches play the page sound again before changing the view.
	 */
	public void smallImage(View view) {
		playEffect(false);
		showSmallImg();
	}

	public void bigImage(View view) {
		playEffect(false);
		showBigImg();
	}

	/**
	 * A tap on the dog plays a random effect with a matching tail and tongue animation.
	 */
	public void dogAnimation(View view) {
		playEff();
	}

	public void weldevo(View view) {
		String url = getString(R.string.website_url);
		Intent i = new Intent(Intent.ACTION_VIEW);
		Uri u = Uri.parse(url);
		i.setData(u);
		try {
			startActivity(i);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getBaseContext(), getString(R.string.msg_browsernotfound), Toast.LENGTH_SHORT).show();
		}
	}

	public ImageView getImagePlay() {
		return playButton;
	}

	public static int getPosition() {
		return page_nr;
	}

	public boolean getSlideShowState() {
		return slideShowState;
	}

	public ProgressWheel getProgressWheel() {
		return progressWheel;
	}

	/**
	 * No range check; an out-of-range value is wrapped by showPage on its next run.
	 */
	public static void setPosition(int val) {
		page_nr = val;
	}

	private void setResources() {
		buildingTitle_txt = (TextView) findViewById(R.id.buildingTitle_txt);
		buildingDescription_txt = (TextView) findViewById(R.id.buildingDescription_txt);

		// Each table gets one ID per page; showPage, loadTexts, gplus and the wallpaper action
		// read them.
		textID = Useful.getIntID(this, Useful.TypesIntID.TEXT);
		titleID = Useful.getIntID(this, Useful.TypesIntID.TITLE);
		imageID = Useful.getIntID(this, Useful.TypesIntID.IMG);
		soundID = Useful.getIntID(this, Useful.TypesIntID.SOUND);
		effectID = Useful.getIntID(this, Useful.TypesIntID.EFFECT);
	}

	@Override
	public void onBackPressed() {
		MenuExit();
	}

	/**
	 * Requests a full-screen ad, then shows a three-button dialog: OK finishes the activity,
	 * Cancel only closes the dialog, and the neutral button opens the app's store page.
	 */
	private void MenuExit() {

		loaderTask.showFullScreenAd(AdName.FULL);
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getString(R.string.menu_exit_title));
		dlg.setMessage(getString(R.string.menu_exit));

		dlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				finish();
			}
		});

		dlg.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		dlg.setNeutralButton(getString(R.string.rate_me), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {

				String google = "market://details?id=";
				String samsung = "samsungapps://ProductDetail/";

				String uriPlay = "";

				// The store URI prefix depends on whether the play string resource contains
				// "true", and the package name is appended to the chosen prefix.
				if (getString(R.string.play).contains("true")) {
					uriPlay = google + getPackageName();
				} else {
					uriPlay = samsung + getPackageName();

				}

				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(uriPlay);
				intent.setData(uri);

				try {
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), getString(R.string.msg_browsernotfound), Toast.LENGTH_SHORT).show();
				}
			}
		});

		dlg.show();
	}

	/**
	 * Stops and releases the previous effect player, ignoring IllegalStateException so a player in
	 * a bad state does not block the new one, then picks a random effect and plays it at the
	 * stored volume.
	 */
	private void playEff() {

		try {
			if (effectsPlayer != null) {
				effectsPlayer.stop();
				effectsPlayer.release();
			}
		} catch (IllegalStateException e) {

		}

		// nextInt(4) returns 0 to 3, so one of the four cases always runs; case 0 uses the second
		// tail animation and the first tongue animation, and the others share one pair.
		randomNumber = randomGenerator.nextInt(4);
		int id = 0;
		switch (randomNumber) {
		case 0:
			id = effectID[randomNumber];
			tail.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_tail2));
			tongue.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_tongue1));
			break;
		case 1:
			id = effectID[randomNumber];
			tail.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_tail1));
			tongue.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_tongue));
			break;
		case 2:
			id = effectID[randomNumber];
			tail.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_tail1));
			tongue.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_tongue));
			break;
		case 3:
			id = effectID[randomNumber];
			tail.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_tail1));
			tongue.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_tongue));
			break;
		default:
			id = effectID[randomNumber];
			break;

		}

		effectsVolume = SettingsActivity.getEffectsVolume();
		effectsPlayer = MediaPlayer.create(getApplicationContext(), id);
		effectsPlayer.setVolume(effectsVolume / 100.0f, effectsVolume / 100.0f);
		effectsPlayer.start();

	}

	/**
	 * Replaces the page-sound player with a new one for raw resource "sound" + page_nr, so page 7
	 * plays sound7; with click=false the volume is read from settings, with click=true the value
	 * sound() just set is used.
	 */
	private void playEffect(boolean click) {
		int id;
		try {
			if (soundEffectsPlayer != null) {
				soundEffectsPlayer.stop();
				soundEffectsPlayer.release();
			}
		} catch (IllegalStateException e) {

		}

		id = this.getResources().getIdentifier("sound" + page_nr, "raw", this.getPackageName());

		if (!click)
			effectsVolume = SettingsActivity.getEffectsVolume();
		soundEffectsPlayer = MediaPlayer.create(getApplicationContext(), id);
		soundEffectsPlayer.setVolume(effectsVolume / 100.0f, effectsVolume / 100.0f);
		soundEffectsPlayer.start();
	}

	/**
	 * Central refresh for the current page; the small/big mode is kept from the previous page
	 * through smallMode.
	 */
	public void showPage() {
		// The old bitmap is released before the new one is decoded into the same field.
		destroyBitmaps();

		// Wraps out-of-range values from setPosition or the static field before they index the
		// arrays.
		if (page_nr <= 0) {
			page_nr = PAGE_COUNT;
		} else if (page_nr > PAGE_COUNT) {

			page_nr = 1;
		}

		bitmap = BitmapFactory.decodeResource(getResources(), imageID[page_nr - 1], bitmapOptions);

		int dstWidth = screenWidth - dpToPx(32);
		// The width is the screen width less 32 dp and the height keeps a 118:100 ratio, e.g. 1280
		// px at density 2 gives 1216 and 1216*100/118 = 1030.
		bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, (dstWidth * 100) / 118, true);

		// One bitmap is shared by both image views; only the visible mode's view is shown.
		smallImage.setImageBitmap(bitmap);
		bigImage.setImageBitmap(bitmap);

		if (smallMode) {
			showSmallImg();
		} else {
			showBigImg();
		}
		loadTexts();
		playEffect(false);
	}

	private void loadTexts() {
		buildingTitle_txt.setText(titleID[page_nr - 1]);
		buildingDescription_txt.setText(textID[page_nr - 1]);

	}

	/**
	 * Starts true, so the first page opens in small mode.
	 */
	private boolean smallMode = true;

	/**
	 * Small mode hides the second background and the big-image layout and scrolls the text back to
	 * the top.
	 */
	private void showSmallImg() {
		background_2.setVisibility(View.GONE);
		smallMode = true;
		smallImage.setVisibility(View.VISIBLE);
		smallImageLayout.setVisibility(View.VISIBLE);

		bigImage.setVisibility(View.GONE);

		scrollView.scrollTo(0, 0);
		findViewById(R.id.big_image_layout).setVisibility(View.GONE);
	}

	/**
	 * Big mode shows the second background and the big-image layout and hides the small ones.
	 */
	private void showBigImg() {
		background_2.setVisibility(View.VISIBLE);
		smallMode = false;
		smallImage.setVisibility(View.GONE);
		smallImageLayout.setVisibility(View.GONE);

		bigImage.setVisibility(View.VISIBLE);

		findViewById(R.id.big_image_layout).setVisibility(View.VISIBLE);
	}

	/**
	 * Detaches both image views first, then recycles the shared page bitmap so no view still draws
	 * it; the field is null before the first page, which the check allows.
	 */
	private void destroyBitmaps() {
		releaseBitmap(smallImage);
		releaseBitmap(bigImage);
		if (bitmap != null)
			bitmap.recycle();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The same play string decides between the two menu layouts.
		if (getString(R.string.play).contains("true")) {
			getMenuInflater().inflate(R.menu.image, menu);
		} else {
			getMenuInflater().inflate(R.menu.image_samsung, menu);
		}
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// IDs not handled below return false so the framework can handle them.
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.wallpaper:
			// Sets the current page image as wallpaper through Useful.
			Useful.setWallpaper(this, imageID[page_nr - 1]);
			result = true;
			break;

		case R.id.otherapps:
			String bannerLink = getString(R.string.banner_url);
			Intent i = new Intent(Intent.ACTION_VIEW);
			Uri u = Uri.parse(bannerLink);
			i.setData(u);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getBaseContext(), getString(R.string.msg_browsernotfound), Toast.LENGTH_SHORT).show();
			}
			result = true;
			break;

		case R.id.settings:

			startActivity(new Intent(this, SettingsActivity.class));

			result = true;
			break;

		case R.id.ringtone:
			saveRingtone();
			result = true;
			break;
		}
		return result;
	}

	/**
	 * Copies the page's raw sound through an android.resource Uri to a file in the external
	 * storage root, registers it in MediaStore as a ringtone, notification and alarm, and makes it
	 * the default ringtone. success becomes true only after that last call returns, so every other
	 * path, including a missing resource, ends with the error toast.
	 */
	private void saveRingtone() {

		boolean success = false;

		try {
			String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File newSoundFile = new File(storagePath, RINGTONE_FILENAME + page_nr + ".mp3");

			Uri mUri = Uri.parse("android.resource://" + getPackageName() + "/raw/sound" + page_nr);

			ContentResolver mCr = getContentResolver();
			AssetFileDescriptor soundFile = null;

			try {
				soundFile = mCr.openAssetFileDescriptor(mUri, "r");
				Log.e("pl.weldevo", "elo");
			} catch (FileNotFoundException e) {
				soundFile = null;
				Log.e("pl.weldevo", "soundfile = null");
			}

			if (soundFile != null) {
				// Closing fis also closes soundFile's descriptor. A failed copy is not registered: the
				// IOException goes on to the outer catch, which leads to the error toast.
				try (FileInputStream fis = soundFile.createInputStream();
						FileOutputStream fos = new FileOutputStream(newSoundFile)) {
					byte[] readData = new byte[1024];

					// read returns -1 at the end; only the i bytes actually read are written from
					// each 1024-byte chunk.
					int i = fis.read(readData);
					while (i != -1) {
						fos.write(readData, 0, i);
						i = fis.read(readData);
					}
				}

				ContentValues newValues = new ContentValues();
				newValues.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
				newValues.put(MediaStore.MediaColumns.TITLE, RINGTONE_FILENAME + page_nr);
				newValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				// The length is read after both streams have been closed, so it covers the whole
				// copy.
				newValues.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
				newValues.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
				newValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				newValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				newValues.put(MediaStore.Audio.Media.IS_ALARM, true);
				newValues.put(MediaStore.Audio.Media.IS_MUSIC, false);

				// getContentUriForPath picks the internal or external audio table from the file
				// path.
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());
				Uri newUri = mCr.insert(uri, newValues);

				try {

					RingtoneManager.setActualDefaultRingtoneUri(ImageActivity.this, RingtoneManager.TYPE_RINGTONE,
							newUri);

					Toast.makeText(getBaseContext(), getString(R.string.ringtone_setted), Toast.LENGTH_SHORT).show();
					success = true;
				} catch (Throwable t) {
					Log.d("pl.weldevo", "catch exception");
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		if (!success) {
			Toast.makeText(getBaseContext(), getString(R.string.ringtone_error), Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Sets the current page image as system wallpaper; an IOException is only printed.
	 */
	private void setWallpaper() {
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

		try {
			myWallpaperManager.setResource(imageID[page_nr - 1]);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}

	// Google Analytics
	@Override
	protected void onStop() {
		super.onStop();
		// Each EasyTracker start in onStart is paired with this stop.
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Brings the sound icon into line with the stored volume, which SettingsActivity may have
		// changed; effectButton is already set by onCreate when onStart first runs.
		effectsVolume = SettingsActivity.getEffectsVolume();
		if (effectsVolume == 0) {
			effectButton.setImageResource(R.drawable.odglosy_off);
		} else {
			effectButton.setImageResource(R.drawable.odglosy);
		}

		EasyTracker.getInstance().activityStart(this);
	}

	/**
	 * Converts density-independent pixels using the display density, e.g. 32 dp at density 2.0
	 * gives 64 px.
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * Releases both players and clears the slide-show flag before the framework teardown, then
	 * releases the bitmaps of every ImageView under the root layout.
	 */
	@Override
	protected void onDestroy() {
		if (soundEffectsPlayer.isPlaying()) {
			soundEffectsPlayer.pause();
		}

		soundEffectsPlayer.release();

		if (effectsPlayer != null) {
			if (effectsPlayer.isPlaying()) {
				effectsPlayer.pause();
			}

			effectsPlayer.release();
		}
		setSlideShowState(false);
		super.onDestroy();

		clearMemory((ViewGroup) findViewById(R.id.rootRelativeLayout));
	}

	/**
	 * Pauses both players, stops the slide show and resets the play icon, and pauses the banner ad
	 * before the framework pause.
	 */
	@Override
	protected void onPause() {
		if (soundEffectsPlayer != null) {
			soundEffectsPlayer.pause();
		}

		if (effectsPlayer != null) {
			effectsPlayer.pause();
		}
		setSlideShowState(false);
		playButton.setImageResource(R.drawable.play);

		loaderTask.onBannerAdPause(AdName.BANNER);
		super.onPause();

	}

	@Override
	protected void onResume() {
		// Leaves the slide show off, rebuilds the background, gives the banner container the
		// height from onCreate, fetches the ad loader again, requests a full-screen ad and resumes
		// the banner in adsLayout.
		setSlideShowState(false);

		bitMapScaled();

		RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.adsLayout);
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				bannerHeightPixels);

		bannerLayout.setGravity(Gravity.TOP);
		bannerLayout.setLayoutParams(parms);

		loaderTask = LoaderTask.getInstance(this);
		loaderTask.showFullScreenAd(AdName.FULL);
		loaderTask.onBannerAdResume((RelativeLayout) findViewById(R.id.adsLayout), AdName.BANNER);

		super.onResume();

	}

	/**
	 * Opens a URL string resource in a browser, showing a toast when no activity can handle it.
	 */
	private void goUrl(int url) {
		String u = getString(url);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
		try {
			startActivity(browserIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getBaseContext(), getString(R.string.msg_browsernotfound), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Walks the view tree depth-first and releases the bitmap of each ImageView it finds; a null
	 * group does nothing.
	 */
	private void clearMemory(ViewGroup viewGroup) {
		if (viewGroup != null) {

			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);

				if (child instanceof ImageView) {
					releaseBitmap((ImageView) child);
				}

				if (child instanceof ViewGroup) {
					clearMemory((ViewGroup) child);
				}
			}
		}
	}

	/**
	 * Clears the image first, then recycles the view's drawing cache if there is one; the bitmap
	 * that was set is not recycled here.
	 */
	private void releaseBitmap(ImageView imageView) {
		if (imageView != null) {
			Bitmap bitmap = imageView.getDrawingCache();
			imageView.setImageBitmap(null);
			if (bitmap != null)
				bitmap.recycle();
		}
	}

	/**
	 * True only when an active network exists and is connected or connecting.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if ((netInfo != null) && (netInfo.isConnectedOrConnecting())) {
			return true;
		}
		return false;

	}

	/**
	 * Turning the slide show on starts a new SlideShowTask only when SlideShowTask.isCompleted()
	 * is true; otherwise only the flag is set.
	 */
	public void setSlideShowState(boolean val) {
		if (val) {
			slideShowState = true;

			if (SlideShowTask.isCompleted())
				new SlideShowTask(this).execute();
		} else {
			slideShowState = false;
		}
	}

	private final String linkUrl = "http://appmaker.example/";
	private final String pictureUrl = "http://appmaker.example/fbshareapps/BestDogsSounds/";
	/**
	 * Banner height plus 2 px, set in onCreate and used for the banner container in onResume.
	 */
	private int bannerHeightPixels = 0;
	/**
	 * Number of pages; page_nr wraps between 1 and this value.
	 */
	public static final int PAGE_COUNT = 26;
}
