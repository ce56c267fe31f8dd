/*
 * Plays a 100-frame image animation as an Android live wallpaper. The service decodes frames n01
 * to n100 into one shared array. Each engine it creates reads a frame rate and a display size from
 * shared preferences and redraws itself through a Handler loop. drawFrame paints the current
 * frame, scaled to the configured size and centered, then reposts itself after 1000/fps ms while
 * mVisible is set. Visibility changes, touch actions and surface destruction start or stop that
 * loop, and any preference change reloads every frame and reparses both settings.
 */
package com.custom.lwp.caribbeanswimpool;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class LiveWallpaperPainting extends WallpaperService {
	/**
	 * Name of the SharedPreferences file the engine opens in private mode; both keys below are
	 * looked up in it and stored as strings.
	 */
	public static final String PREFERENCES = "com.custom.lwp.caribbeanswimpool";
	public static final String PREFERENCE_FPS = "preference_fps";
	public static final String PREFERENCE_SIZE = "preference_size";

	/**
	 * Built with no Looper argument, so it posts to the thread that constructs the service; every
	 * scheduled drawFrame runs there.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * One decoded frame per slot, with slots 0..99 filled from drawables n01..n100. It belongs to
	 * the service, so all engines share it, and each engine construction or preference change
	 * overwrites every slot.
	 */
	Bitmap[] bitmaps = new Bitmap[100];

	public void onCreate() {
		super.onCreate();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		return new OutRunEngine();
	}

	/**
	 * Decodes the frames in order after requesting a collection. If any decode throws, the stack
	 * trace is printed and the whole load starts again from slot 0 by calling itself, so slots
	 * filled before the failure are decoded again.
	 */
	public void setBitMaps() {
		Runtime.getRuntime().gc();
		try {
			bitmaps[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n01);
			bitmaps[1] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n02);
			bitmaps[2] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n03);
			bitmaps[3] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n04);
			bitmaps[4] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n05);
			bitmaps[5] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n06);
			bitmaps[6] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n07);
			bitmaps[7] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n08);
			bitmaps[8] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n09);
			bitmaps[9] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n10);
			bitmaps[10] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n11);
			bitmaps[11] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n12);
			bitmaps[12] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n13);
			bitmaps[13] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n14);
			bitmaps[14] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n15);
			bitmaps[15] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n16);
			bitmaps[16] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n17);
			bitmaps[17] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n18);
			bitmaps[18] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n19);
			bitmaps[19] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n20);
			bitmaps[20] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n21);
			bitmaps[21] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n22);
			bitmaps[22] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n23);
			bitmaps[23] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n24);
			bitmaps[24] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n25);
			bitmaps[25] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n26);
			bitmaps[26] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n27);
			bitmaps[27] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n28);
			bitmaps[28] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n29);
			bitmaps[29] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n30);
			bitmaps[30] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n31);
			bitmaps[31] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n32);
			bitmaps[32] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n33);
			bitmaps[33] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n34);
			bitmaps[34] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n35);
			bitmaps[35] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n36);
			bitmaps[36] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n37);
			bitmaps[37] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n38);
			bitmaps[38] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n39);
			bitmaps[39] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n40);
			bitmaps[40] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n41);
			bitmaps[41] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n42);
			bitmaps[42] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n43);
			bitmaps[43] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n44);
			bitmaps[44] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n45);
			bitmaps[45] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n46);
			bitmaps[46] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n47);
			bitmaps[47] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n48);
			bitmaps[48] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n49);
			bitmaps[49] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n50);
			bitmaps[50] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n51);
			bitmaps[51] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n52);
			bitmaps[52] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n53);
			bitmaps[53] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n54);
			bitmaps[54] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n55);
			bitmaps[55] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n56);
			bitmaps[56] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n57);
			bitmaps[57] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n58);
			bitmaps[58] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n59);
			bitmaps[59] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n60);
			bitmaps[60] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n61);
			bitmaps[61] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n62);
			bitmaps[62] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n63);
			bitmaps[63] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n64);
			bitmaps[64] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n65);
			bitmaps[65] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n66);
			bitmaps[66] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n67);
			bitmaps[67] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n68);
			bitmaps[68] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n69);
			bitmaps[69] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n70);
			bitmaps[70] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n71);
			bitmaps[71] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n72);
			bitmaps[72] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n73);
			bitmaps[73] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n74);
			bitmaps[74] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n75);
			bitmaps[75] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n76);
			bitmaps[76] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n77);
			bitmaps[77] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n78);
			bitmaps[78] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n79);
			bitmaps[79] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n80);
			bitmaps[80] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n81);
			bitmaps[81] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n82);
			bitmaps[82] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n83);
			bitmaps[83] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n84);
			bitmaps[84] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n85);
			bitmaps[85] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n86);
			bitmaps[86] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n87);
			bitmaps[87] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n88);
			bitmaps[88] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n89);
			bitmaps[89] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n90);
			bitmaps[90] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n91);
			bitmaps[91] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n92);
			bitmaps[92] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n93);
			bitmaps[93] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n94);
			bitmaps[94] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n95);
			bitmaps[95] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n96);
			bitmaps[96] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n97);
			bitmaps[97] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n98);
			bitmaps[98] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n99);
			bitmaps[99] = BitmapFactory.decodeResource(getResources(),
					R.drawable.n100);
		} catch (Exception e) {
			e.printStackTrace();
			setBitMaps();
		}
	}

	/**
	 * Drives one wallpaper surface with its own frame index, rate and target size, and schedules
	 * its redraws on the service's shared handler.
	 */
	class OutRunEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {
		/**
		 * While set, drawFrame posts the next redraw after painting; once cleared, the loop stops
		 * after the current frame.
		 */
		private boolean mVisible;
		/**
		 * Stays in 0..99, because drawAnim wraps it at the length of the frame array.
		 */
		private int picIdx = 0;
		/**
		 * Replaced in the constructor by the stored value, which defaults to 20. It must be above
		 * zero, because drawFrame divides 1000 by it.
		 */
		private int fps = 1;
		/**
		 * Expected as "width, height" with a comma and exactly one space, since parsing splits on
		 * ", ".
		 */
		private String size = "320, 480";
		private int width = 320;
		private int height = 480;
		/**
		 * drawFrame posts this with a delay, and running it draws one frame and posts it again,
		 * which forms the animation loop.
		 */
		private final Runnable mDrawWallpaper = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		private SharedPreferences prefs;

		OutRunEngine() {
			prefs = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
			prefs.registerOnSharedPreferenceChangeListener(this);
			// Fills the shared array before this engine's first drawFrame reads from it.
			setBitMaps();
			// The default "20" gives 1000 / 20 = 50 ms between frames.
			fps = Integer.parseInt(prefs.getString(PREFERENCE_FPS, "20"));
			// The fallback is built from the current fields, so with no stored size it yields
			// "320, 480" and nothing changes. A stored "480, 800" gives 480 and 800; a value
			// without ", " has no second part, and the [1] index throws.
			size = prefs.getString(PREFERENCE_SIZE, width + ", " + height);
			width = Integer.parseInt(size.split(", ")[0]);
			height = Integer.parseInt(size.split(", ")[1]);
		}

		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {
			// Every key change, even for an unrelated key, reloads all 100 bitmaps and then
			// reparses both settings exactly as the constructor does, with the last parsed size as
			// the fallback.
			setBitMaps();
			fps = Integer.parseInt(prefs.getString(PREFERENCE_FPS, "20"));
			size = prefs.getString(PREFERENCE_SIZE, width + ", " + height);
			width = Integer.parseInt(size.split(", ")[0]);
			height = Integer.parseInt(size.split(", ")[1]);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this, onTouchEvent is not delivered to the engine.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Stops preference edits from reloading frames for a dead engine and cancels the
			// pending redraw so the loop ends.
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			mHandler.removeCallbacks(mDrawWallpaper);
		}

		@Override
		public void onTouchEvent(MotionEvent e) {
			// Any action other than ACTION_UP clears the flag, so the already-posted redraw paints
			// one more frame and does not repost. ACTION_UP sets the flag and draws at once, which
			// restarts the loop.
			mVisible = (e.getAction() == MotionEvent.ACTION_UP);
			if (mVisible) {
				drawFrame();
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			// Drawing at once shows a frame and restarts the loop; hiding cancels the pending
			// redraw, so nothing draws while off screen.
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDrawWallpaper);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing both the flag and the pending callback means no redraw stays queued for a
			// surface that no longer exists.
			mVisible = false;
			mHandler.removeCallbacks(mDrawWallpaper);
		}

		/**
		 * Left empty, so home-screen page scrolling does not move the image; the frame stays
		 * centered.
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
		}

		void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				// lockCanvas returns null when the surface is not ready; nothing is drawn then,
				// but the rescheduling below still runs.
				c = holder.lockCanvas();
				if (c != null) {
					c.save();
					drawCurrentFrame(c);
					c.restore();
				}
			} finally {
				// Runs in finally so the locked canvas is posted even if drawing throws, and only
				// when a canvas was actually obtained.
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}
			// Removing first keeps at most one redraw pending, so calls from touch, visibility and
			// the runnable itself do not start parallel loops. Integer division sets the delay:
			// fps 30 gives 33 ms.
			mHandler.removeCallbacks(mDrawWallpaper);
			if (mVisible) {
				mHandler.postDelayed(mDrawWallpaper, 1000 / fps);
			}
		}

		private void drawCurrentFrame(Canvas c) {
			drawAnim(c, bitmaps);
		}

		Bitmap resize(Bitmap pic) {
			Runtime.getRuntime().gc();

			// These locals are the source bitmap's size and shadow the fields; the target size
			// comes from this.width and this.height.
			int width = pic.getWidth();
			int height = pic.getHeight();
			int newWidth = this.width;
			int newHeight = this.height;

			// Each axis is scaled on its own, so the output takes the configured aspect ratio, not
			// the source's. For example, a 640x960 frame with a 320x480 setting gives factors 0.5
			// and 0.5.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();

			matrix.postScale(scaleWidth, scaleHeight);

			// Builds a new filtered bitmap on every call, sized to the configured width and
			// height.
			return Bitmap.createBitmap(pic, 0, 0, width, height, matrix, true);
		}

		void drawAnim(Canvas c, Bitmap[] pics) {
			// Centers the resized frame with integer halves: a 480x800 canvas and a 320x480 frame
			// put the top-left corner at (80, 160). A frame larger than the canvas gets negative
			// coordinates and is clipped equally on both sides.
			c.drawBitmap(resize(pics[picIdx]),
					(c.getWidth() / 2) - (width / 2), (c.getHeight() / 2)
							- (height / 2), null);
			// Advances only after drawing, so each call shows the frame at the current index and
			// then moves to the next one.
			picIdx++;
			if (picIdx == pics.length)
				picIdx = 0;
		}
	}
}
