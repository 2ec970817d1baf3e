package com.obvelix.blondebikini;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static com.obvelix.blondebikini.WallpaperHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchBurstsTest {

	private WallpaperService.Engine engine;
	private Bitmap screen;

	/** Counts the pixels in a particle colour within 150 px of (x, y). */
	static int particles(Bitmap screen, int x, int y) {
		int count = 0;
		for(int i=Math.max(0, x-150);i<Math.min(screen.getWidth(), x+150);i++)
			for(int j=Math.max(0, y-150);j<Math.min(screen.getHeight(), y+150);j++)
				switch(screen.getPixel(i, j)) {
				case Color.RED: case Color.YELLOW: case Color.BLUE: case Color.GREEN: case Color.WHITE:
					count++;
				}
		return count;
	}

	@Before
	public void show() {
		BlondeBikiniLiveWallpaperService service = Robolectric.setupService(BlondeBikiniLiveWallpaperService.class);
		PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean("touch", true).commit();
		engine = service.onCreateEngine();
		screen = WallpaperHost.attach(engine);
		engine.onVisibilityChanged(true);
	}

	private void touch(int action, int x, int y) {
		WallpaperHost.touch(engine, action, x, y);
	}

	@Test
	public void aDragDrawsABurstAtEachRecordedPoint() {
		touch(ACTION_DOWN, 300, 400);
		touch(ACTION_MOVE, 600, 400);
		touch(ACTION_MOVE, 900, 400);
		idle(50);
		assertTrue(particles(screen, 300, 400)>0);
		assertTrue(particles(screen, 600, 400)>0);
		assertTrue(particles(screen, 900, 400)>0);
	}

	@Test
	public void aFullTrailDrawsItsNewestPoint() {
		touch(ACTION_DOWN, 100, 400);
		for(int i=1;i<100;i++)
			touch(ACTION_MOVE, i%2==0 ? 100 : 200, 400);
		touch(ACTION_MOVE, 900, 1500);
		idle(50);
		assertTrue(particles(screen, 900, 1500)>0);
	}

	@Test
	public void liftClearsOnceTheNewestBurstIsTenFramesOld() {
		touch(ACTION_DOWN, 300, 400);
		idle(250);
		// Within 10 px across and 20 px down of the last point: not recorded.
		touch(ACTION_MOVE, 310, 420);
		touch(ACTION_UP, 310, 420);
		idle(200);
		assertTrue(particles(screen, 300, 400)>0);
		idle(100);
		assertEquals(0, particles(screen, 300, 400));
		// Cleared, so a press on the same point is recorded again.
		touch(ACTION_DOWN, 300, 400);
		idle(50);
		assertTrue(particles(screen, 300, 400)>0);
	}
}
