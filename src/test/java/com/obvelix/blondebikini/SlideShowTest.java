package com.obvelix.blondebikini;

import static com.obvelix.blondebikini.WallpaperHost.idle;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideShowTest {

	/** Asserts that the screen is filled with the colour of asset n.jpg. */
	static void assertShows(int n, Bitmap screen) throws IOException {
		int colour = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(n+".jpg")).getPixel(30, 50);
		assertEquals(colour, screen.getPixel(0, 0));
		assertEquals(colour, screen.getPixel(540, 960));
		assertEquals(colour, screen.getPixel(1079, 1919));
	}

	@Test
	public void showsTheAssetsInTurnWhileVisible() throws IOException {
		BlondeBikiniLiveWallpaperService service = Robolectric.setupService(BlondeBikiniLiveWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		Bitmap screen = WallpaperHost.attach(engine);
		engine.onVisibilityChanged(true);
		assertShows(1, screen);
		idle(49);
		assertShows(1, screen);
		idle(1);
		assertShows(2, screen);
		service.icount = 247;
		idle(50);
		assertShows(247, screen);
		idle(50);
		assertShows(1, screen);

		engine.onVisibilityChanged(false);
		idle(500);
		assertShows(1, screen);
		engine.onVisibilityChanged(true);
		assertShows(2, screen);
		engine.onDestroy();
		idle(500);
		assertShows(2, screen);
	}

	@Test
	public void aFrameBeforeTheSurfaceIsSkippedAndTheLoopGoesOn() throws IOException {
		BlondeBikiniLiveWallpaperService service = Robolectric.setupService(BlondeBikiniLiveWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onVisibilityChanged(true);
		Bitmap screen = WallpaperHost.attach(engine);
		idle(50);
		assertShows(1, screen);
	}
}
