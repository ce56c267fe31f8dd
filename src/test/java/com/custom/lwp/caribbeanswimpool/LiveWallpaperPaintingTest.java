/*
 * Drives LiveWallpaperPainting's engine on Robolectric's main looper and checks what it draws and
 * what it schedules. engineWithSurface gives an engine a recording canvas, so each drawBitmap call
 * lands in drawn and drawnAt. queuedDelay reads the next scheduled frame from the looper, and
 * sourceOf maps a drawn, scaled frame back to the decoded bitmap it came from. Each test starts
 * from a fresh service, makes the engine visible, then advances the looper by exact milliseconds
 * so frames can be counted in order.
 */
package com.custom.lwp.caribbeanswimpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperPaintingTest {
	private LiveWallpaperPainting service;
	/** What the engine drew, one entry per drawBitmap call, with the point it drew at. */
	private final List<Bitmap> drawn = new ArrayList<>();
	/**
	 * Kept parallel to drawn: the same index gives the left,top pair as "x,y" text.
	 */
	private final List<String> drawnAt = new ArrayList<>();
	/**
	 * Frames the engine posts run only when a test advances this looper with idle or idleFor,
	 * which keeps frame counts exact.
	 */
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@Before
	public void startService() {
		service = Robolectric.setupService(LiveWallpaperPainting.class);
	}

	/**
	 * An engine whose surface hands out a 480x800 canvas, as the system's does once a window
	 * is attached.
	 */
	LiveWallpaperPainting.OutRunEngine engineWithSurface() {
		// Drawing is recorded instead of performed, so the test sees the scaled bitmap and its
		// position.
		final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add(bitmap);
				drawnAt.add(left + "," + top);
			}
		};
		// A dynamic proxy, so only lockCanvas needs an answer: it hands out the recording canvas,
		// and every other call returns null.
		final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
		// An anonymous subclass of the inner engine class, bound to this service, so the engine
		// locks the proxy's canvas instead of a real surface.
		return service.new OutRunEngine() {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};
	}

	/** Delay in ms of the one queued frame, or -1 when none is queued. */
	long queuedDelay() {
		long next = looper.getNextScheduledTaskTime().toMillis();
		// The looper reports 0 when nothing is scheduled. Otherwise its absolute uptime is turned
		// into a delay relative to now.
		return next == 0 ? -1 : next - SystemClock.uptimeMillis();
	}

	Bitmap sourceOf(Bitmap drawnFrame) {
		// Scaled frames are made from the decoded ones, so the shadow's source bitmap lets tests
		// compare by identity with service.bitmaps.
		return shadowOf(drawnFrame).getCreatedFromBitmap();
	}

	@Test
	public void hostStartDecodesEveryFrameAndRunsWithoutACanvas() {
		LiveWallpaperPainting.OutRunEngine engine =
				(LiveWallpaperPainting.OutRunEngine) service.onCreateEngine();
		for (Bitmap frame : service.bitmaps)
			assertNotNull(frame);
		// Frames 0 and 99 come from n01 and n100, so the array holds 100 frames in resource order.
		assertEquals(R.drawable.n01, shadowOf(service.bitmaps[0]).getCreatedFromResId());
		assertEquals(R.drawable.n100, shadowOf(service.bitmaps[99]).getCreatedFromResId());

		// No window is attached here, so the engine's own surface gives no canvas.
		engine.onVisibilityChanged(true);
		assertEquals(50, queuedDelay());
		looper.idleFor(Duration.ofMillis(50));
		// The engine still reschedules after a tick with no canvas, keeping the 50 ms rhythm.
		assertEquals(50, queuedDelay());
	}

	@Test
	public void drawsEveryFrameScaledAndCentredThenStartsAgain() {
		LiveWallpaperPainting.OutRunEngine engine = engineWithSurface();
		engine.onVisibilityChanged(true);
		assertEquals(1, drawn.size());
		assertSame(service.bitmaps[0], sourceOf(drawn.get(0)));
		assertEquals(320, drawn.get(0).getWidth());
		assertEquals(480, drawn.get(0).getHeight());
		// A 320x480 frame is centred on the 480x800 canvas: (480-320)/2 = 80 and (800-480)/2 =
		// 160.
		assertEquals("80.0,160.0", drawnAt.get(0));
		assertEquals(50, queuedDelay());

		// 100 ticks of 50 ms add 100 draws to the first one, giving 101. Draw 100 wraps back to
		// frame 0 after frame 99.
		looper.idleFor(Duration.ofMillis(50 * 100));
		assertEquals(101, drawn.size());
		assertSame(service.bitmaps[1], sourceOf(drawn.get(1)));
		assertSame(service.bitmaps[99], sourceOf(drawn.get(99)));
		assertSame(service.bitmaps[0], sourceOf(drawn.get(100)));
		assertEquals(50, queuedDelay());
	}

	@Test
	public void touchPausesUntilTheFingerLifts() {
		LiveWallpaperPainting.OutRunEngine engine = engineWithSurface();
		engine.onVisibilityChanged(true);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 20, 0));
		looper.idleFor(Duration.ofMillis(50));
		assertEquals(2, drawn.size());
		// By now two frames have been drawn and nothing is queued, so a held finger stops the
		// loop.
		assertEquals(-1, queuedDelay());
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(2, drawn.size());

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
		// Lifting the finger draws the next frame at once (index 2) and queues the following one
		// 50 ms later.
		assertEquals(3, drawn.size());
		assertSame(service.bitmaps[2], sourceOf(drawn.get(2)));
		assertEquals(50, queuedDelay());
	}

	@Test
	public void hidingLosingTheSurfaceOrDestroyingRemovesTheQueuedFrame() {
		LiveWallpaperPainting.OutRunEngine engine = engineWithSurface();
		engine.onVisibilityChanged(true);
		engine.onVisibilityChanged(false);
		assertEquals(-1, queuedDelay());

		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertEquals(-1, queuedDelay());

		engine.onVisibilityChanged(true);
		engine.onDestroy();
		assertEquals(-1, queuedDelay());
		// Each of the three visibility changes to true drew one frame, and no queued frame ever
		// ran.
		assertEquals(3, drawn.size());
	}

	@Test
	public void changesOnTheSettingsScreenReachALiveEngine() {
		LiveWallpaperPainting.OutRunEngine engine = engineWithSurface();
		LiveWallpaperSettings settings =
				Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
		((ListPreference) settings.findPreference(LiveWallpaperPainting.PREFERENCE_SIZE))
				.setValue("480, 800");
		((EditTextPreference) settings.findPreference(LiveWallpaperPainting.PREFERENCE_FPS))
				.setText("10");
		// Runs pending main-thread work, so the preference change reaches the engine before it
		// draws.
		looper.idle();

		engine.onVisibilityChanged(true);
		assertEquals(480, drawn.get(0).getWidth());
		assertEquals(800, drawn.get(0).getHeight());
		// A 480x800 picture fills the canvas exactly, so it is drawn at the origin. The setting of
		// 10 doubles the delay to 100 ms.
		assertEquals("0.0,0.0", drawnAt.get(0));
		assertEquals(100, queuedDelay());
	}
}
