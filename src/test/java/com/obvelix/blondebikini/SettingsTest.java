package com.obvelix.blondebikini;

import static android.view.MotionEvent.ACTION_DOWN;
import static com.obvelix.blondebikini.WallpaperHost.idle;
import static com.obvelix.blondebikini.TouchBurstsTest.particles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	private BlondeBikiniLiveWallpaperSettings settings;
	private BlondeBikiniLiveWallpaperService service;
	private WallpaperService.Engine engine;
	private Bitmap screen;

	@Before
	public void show() {
		settings = WallpaperHost.openSettings();
		service = Robolectric.setupService(BlondeBikiniLiveWallpaperService.class);
		engine = service.onCreateEngine();
		screen = WallpaperHost.attach(engine);
		engine.onVisibilityChanged(true);
	}

	@Test
	public void theSpeedBarSetsTheFrameDelay() {
		WallpaperHost.choose(settings, "speed", "80");
		// Lets the frame that was due under the old delay go.
		idle(50);
		int before = service.icount;
		idle(200);
		assertEquals(before+10, service.icount);
	}

	@Test
	public void theParticleSizeSetsTheStroke() {
		WallpaperHost.choose(settings, "touch", "true");
		WallpaperHost.choose(settings, "listPref3", "8");
		WallpaperHost.touch(engine, ACTION_DOWN, 540, 960);
		idle(50);
		// 40 points of size 3 cover at most 360 pixels.
		assertTrue(particles(screen, 540, 960)>360);
	}

	@Test
	public void theTouchBoxTurnsBurstsOn() {
		WallpaperHost.touch(engine, ACTION_DOWN, 540, 960);
		idle(50);
		assertEquals(0, particles(screen, 540, 960));
		WallpaperHost.choose(settings, "touch", "true");
		WallpaperHost.touch(engine, ACTION_DOWN, 540, 960);
		idle(50);
		assertTrue(particles(screen, 540, 960)>0);
	}
}
