package com.obvelix.blondebikini;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.SeekBar;
import com.android.internal.view.BaseSurfaceHolder;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the wallpaper host, which is not here and which Robolectric can't bind. It
 * opens the settings screen, creates the service, takes its engine, attaches it to a 1080x1920
 * screen and shows it. It sets each of -Dspeed, -DlistPref3 and -Dtouch given in the settings
 * screen as a user would, hands the engine the touches of -Dpoints (x,y pairs: a press, then
 * drags), runs -Dms of frames (default 1000) and writes the screen to target/wallpaper.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperHost {

	/** Does the host's part of attaching: the engine then draws into the returned screen. */
	public static Bitmap attach(WallpaperService.Engine engine) {
		Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		((BaseSurfaceHolder) engine.getSurfaceHolder()).mSurface = new Surface() {
			@Override
			public boolean isValid() {
				return true;
			}

			@Override
			public Canvas lockCanvas(Rect dirty) {
				return new Canvas(screen);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
			}
		};
		return screen;
	}

	/** Opens the settings screen, as the host does from the wallpaper's xml. */
	public static BlondeBikiniLiveWallpaperSettings openSettings() {
		return Robolectric.buildActivity(BlondeBikiniLiveWallpaperSettings.class).setup().get();
	}

	/** Sets key to value in the open settings screen, as a user would. */
	public static void choose(BlondeBikiniLiveWallpaperSettings settings, String key, String value) {
		Preference preference = settings.findPreference(key);
		if(preference instanceof ListPreference)
			((ListPreference) preference).setValue(value);
		else if(preference instanceof CheckBoxPreference)
			((CheckBoxPreference) preference).setChecked(Boolean.parseBoolean(value));
		else
			((SeekBar) ((ViewGroup) settings.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0)).setProgress(Integer.parseInt(value));
	}

	/** Lets ms of the host's time pass, running the frames that fall due. */
	public static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, MILLISECONDS);
	}

	public static void touch(WallpaperService.Engine engine, int action, int x, int y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void show() throws Exception {
		BlondeBikiniLiveWallpaperSettings settings = openSettings();
		BlondeBikiniLiveWallpaperService service = Robolectric.setupService(BlondeBikiniLiveWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		Bitmap screen = attach(engine);
		engine.onVisibilityChanged(true);
		for(String key : new String[] {"speed", "listPref3", "touch"})
			if(System.getProperty(key)!=null)
				choose(settings, key, System.getProperty(key));
		String[] touches = System.getProperty("points", "").split(",");
		for(int i=0;i+1<touches.length;i+=2)
			touch(engine, i==0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					Integer.parseInt(touches[i].trim()), Integer.parseInt(touches[i+1].trim()));
		idle(Long.getLong("ms", 1000));
		File png = new File("target/wallpaper.png");
		try(FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		int shown = service.icount==1 ? 247 : service.icount-1;
		System.out.println(png.getAbsolutePath()+" shows "+shown+".jpg");
	}
}
