/*
 * Runs an animated live wallpaper that cycles through numbered JPEG assets, scales each to cover
 * the screen, and can draw coloured sparkle bursts along the user's touch trail. Each engine posts
 * drawFrame on a Handler, and drawFrame reposts itself after `speed` milliseconds while the
 * wallpaper is visible. Visibility changes start and stop that loop. Speed, point size and the
 * touch switch come from the default shared preferences and are stored in fields of the outer
 * service, which engines read and overwrite. Touch events append points to fixed 100-slot arrays,
 * and drawFrame draws and ages those points.
 */
package com.obvelix.blondebikini;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class BlondeBikiniLiveWallpaperService extends WallpaperService
			implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Built in the constructor, so frame callbacks run on the looper of the thread that creates
	 * the service.
	 */
	private Handler handler = null;
	/**
	 * Number of the next asset to show, cycling 1 to 247.
	 */
	public int icount=1;
	/**
	 * Delay in ms between frames, stored as 100 minus the "speed" preference: a preference of 80
	 * gives 20 ms, and 50 gives 50 ms.
	 */
	public int speed=50;
	boolean touch = false;
	/**
	 * Stroke width of the sparkle points, parsed from a string preference, so a non-numeric value
	 * would throw NumberFormatException.
	 */
	public int particle = 3;
	
	public BlondeBikiniLiveWallpaperService() {
		handler = new Handler();
	}
	@Override
	public Engine onCreateEngine() {
		return new BlondeBikiniLiveWallpaperEngine();
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
			// The key is ignored: any change rereads all three settings.
			this.speed = 100-sharedPreferences.getInt("speed", 50);
			this.particle = Integer.parseInt(sharedPreferences.getString("listPref3", "3"));
			this.touch = sharedPreferences.getBoolean("touch", false);
		
	}
	
	public class BlondeBikiniLiveWallpaperEngine extends Engine
				implements SharedPreferences.OnSharedPreferenceChangeListener {

		private boolean visible = false;
		/**
		 * Touch trail coordinates. -1 marks an empty slot, po counts used slots, and fr holds how
		 * many frames each point has been drawn.
		 */
		private int _xTouched[] = new int[100];
		private int _yTouched[] = new int[100];
		private boolean _screenTouched = false;
		Random random = new Random();
		
		int po = 0;
		int fr[] = new int[100];
		
		public BlondeBikiniLiveWallpaperEngine() {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BlondeBikiniLiveWallpaperService.this);
			speed = 100-prefs.getInt("speed", 50);
			particle = Integer.parseInt(prefs.getString("listPref3", "3"));
			touch = prefs.getBoolean("touch", false);
			prefs.registerOnSharedPreferenceChangeListener(this);
			// Passing a null key is harmless because the listener rereads every setting.
			onSharedPreferenceChanged(prefs, null);
			// Without this, onTouchEvent would never receive the events that build the trail.
			setTouchEventsEnabled(true);
			
			for(int i=0;i<100;i++)
			{
				_xTouched[i] = -1;
				_yTouched[i] = -1;
				fr[i] = 0;
			}
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			
		}
		
		private final Runnable frameRunnable = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};
		private void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			Paint paint = null;
			
			try{
				canvas = holder.lockCanvas();
				
				// With no surface yet or any more there is no canvas: this frame is skipped, the loop goes on.
				if(canvas!=null){
				int width = canvas.getWidth();
				int height = canvas.getHeight();
				
				AssetManager assetManager = getBaseContext().getAssets();
				// The name is taken before incrementing, so after 247.jpg the next frame shows
				// 1.jpg.
				String imagePath = Integer.toString(icount)+".jpg";
				if(icount<247)
					icount++;
				else
					icount=1;
				
				Bitmap b = null;
				try {
					InputStream istr = assetManager.open(imagePath, AssetManager.ACCESS_BUFFER);
					
					b = BitmapFactory.decodeStream(istr);
					istr.close();
				} catch (IOException e) {
				}
				
				// Fits the image to a 5:3 height-to-width ratio and crops the overflow evenly. On
				// a 1080x1920 screen, fitWidth is 1152, so the image is scaled to 1152x1920 and
				// drawn at -36, cutting 36 px from each side.
				int fitWidth = (int) (height/1.6666666666666666666666666666667);
				// Only the wider-screen branch uses this. On 1200x1920, fitWidth is 1152,
				// fitHeight is 2000 and ydif is 40, so the image is drawn at 1200x2000 with y at
				// -40.
				int fitHeight = (int) (width*1.6666666666666666666666666666667);
				
				if(fitWidth>width)
				{
					int xdif = (fitWidth-width)/2;
					b=Bitmap.createScaledBitmap(b, fitWidth, height, true);
					if(paint==null)
						paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
					if(canvas!=null)
					{
						canvas.drawBitmap(b, -xdif, 0,paint);
					}
				}
				else if(fitWidth<width)
				{
					int ydif = (fitHeight-height)/2;
					b=Bitmap.createScaledBitmap(b, width, fitHeight, true);
					if(paint==null)
						paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
					if(canvas!=null)
					{
						canvas.drawBitmap(b, 0, -ydif,paint);
					}
				}
				else{
					// Reached when the screen already has the exact 5:3 ratio.
					b=Bitmap.createScaledBitmap(b, width, height, true);
					if(paint==null)
						paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
					if(canvas!=null)
					{
						canvas.drawBitmap(b, 0, 0,paint);
					}
				}
				if(touch && po>0)
				{
					// Once the finger is up and the newest point has had its 10 frames, the whole
					// trail is cleared. Older points were added earlier and finished sooner.
					if(!_screenTouched && fr[po-1]>=10)
					{
						for(int i=0;i<100;i++)
						{
							_xTouched[i] = -1;
							_yTouched[i] = -1;
							fr[i] = 0;
						}
						po = 0;
					}else{

						for(int j=0;j<po;j++)
						{
							// Each point gets a burst on 10 frames, then it stays in the arrays
							// undrawn.
							if(fr[j]<10 && _xTouched[j]!=-1)
							{
								paint.setStrokeWidth(particle);
								// Each burst has 40 points, each in one of five random colours.
								for(int i = 0;i<40;i++)
								{
									switch(random.nextInt(5))
									{
									case 0:
										paint.setColor(Color.RED);
										break;
									case 1:
										paint.setColor(Color.YELLOW);
										break;
									case 2:
										paint.setColor(Color.BLUE);
										break;
									case 3:
										paint.setColor(Color.GREEN);
										break;
									case 4:
										paint.setColor(Color.WHITE);
										break;									
									}

									// The offset ranges from -(10f+50) to 10f+49, so the burst
									// widens as it ages. At f=0 that is -50..49, and at f=9 it is
									// -140..139.
									int tsx =_xTouched[j]+(random.nextInt(fr[j]*20+100)-(10*fr[j]+50));
									int tsy =_yTouched[j]+(random.nextInt(fr[j]*20+100)-(10*fr[j]+50));
									
									canvas.drawPoint(tsx,tsy, paint);
								}
								fr[j]++;
							}
						}
					}
				}
				}
			}finally{
				if(canvas!=null)
					holder.unlockCanvasAndPost(canvas);
			}
			// Clearing first keeps only one callback pending, even when onVisibilityChanged calls
			// drawFrame directly.
			handler.removeCallbacks(frameRunnable);
			
			if(visible){
				handler.postDelayed(frameRunnable, speed);
			}			
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Stops the loop so no frame runs after the engine is gone.
			handler.removeCallbacks(frameRunnable);
		}
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			if(visible)
			{
				
				// Settings are refreshed on becoming visible, then the immediate drawFrame
				// restarts the loop.
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BlondeBikiniLiveWallpaperService.this);
				speed = 100-prefs.getInt("speed", 50);
				particle = Integer.parseInt(prefs.getString("listPref3", "3"));
				touch = prefs.getBoolean("touch", false);
				drawFrame();
			}else{
				// Dropping the pending frame halts the loop until the wallpaper is visible again.
				handler.removeCallbacks(frameRunnable);
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BlondeBikiniLiveWallpaperService.this);
				speed = 100-prefs.getInt("speed", 50);
				particle = Integer.parseInt(prefs.getString("listPref3", "3"));
				touch = prefs.getBoolean("touch", false);
			}
		}
		
		
		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			if(touch)
			{
				// ACTION_UP only clears the pressed flag. DOWN, MOVE and any other action may
				// record a point.
				if (event.getAction() == MotionEvent.ACTION_UP)
					_screenTouched = false;
				else{

					if(event.getAction()==MotionEvent.ACTION_DOWN)
						_screenTouched = true;
					if(po>0)
					{
						// A point is added only after moving more than 10 px horizontally or 20 px
						// vertically from the newest point.
						if(Math.abs(_xTouched[po-1]-(int)event.getX())>10 || Math.abs(_yTouched[po-1]-(int)event.getY())>20)
						{
							if(po<100)
							{
								_xTouched[po] = (int) event.getX();
								_yTouched[po] = (int) event.getY();
								po++;
							}else{

								// When full, the oldest point is shifted out and the new one takes
								// slot 99. po stays at 100.
								for(int i=0;i<99;i++)
								{
									_xTouched[i] = _xTouched[i+1];
									_yTouched[i] = _yTouched[i+1];
									fr[i] = fr[i+1];
								}
								_xTouched[99] = (int) event.getX();
								_yTouched[99] = (int) event.getY();
								fr[99] = 0;
							}
						}
					}
					else{

						// The first point of a trail is recorded without a distance check.
						_xTouched[po] = (int) event.getX();
						_yTouched[po] = (int) event.getY();
						po++;
					}
				}
			}
		}
		
		
		public void loadSettings()
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BlondeBikiniLiveWallpaperService.this);
			speed = 100-prefs.getInt("speed", 50);
			particle = Integer.parseInt(prefs.getString("listPref3", "3"));
			touch = prefs.getBoolean("touch", false);
		}
		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
				// The key is ignored here too: every change reloads speed, particle and touch
				// together.
				speed = 100-sharedPreferences.getInt("speed", 50);
				particle = Integer.parseInt(sharedPreferences.getString("listPref3", "3"));
				touch = sharedPreferences.getBoolean("touch", false);
				
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
