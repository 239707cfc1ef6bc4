/*
 * Checks each crossing between Android and the native engine: lifecycle, touches, the renderer,
 * SMS pay, logging, the network check, and the paths and time that NativeInterface hands over. The
 * engine's native calls are kept as lines of text in engine(). Each test takes that text's length
 * as a mark and compares only what was appended after it.
 */
package net.zentemex.tuningstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class EngineBridgeTest extends AppTest {
	@Test
	public void resumeAndPauseReachTheEngine() throws Exception {
		installPlayStore();
		int mark = engine().length();
		// launchGame returns the controller so that the test can drive pause itself.
		ActivityController<MainActivity> game = launchGame();
		awaitEngine(mark, "nativeOnResume()");

		game.pause();

		// Compared from the same mark, so resume must come before pause in the record.
		awaitEngine(mark, "nativeOnResume()\nnativeOnPause()");
	}

	@Test
	public void touchesReachTheEngineAndBackIsSwallowed() throws Exception {
		MainGLSurfaceView view = startGame().getMainGLSurfaceView();
		int mark = engine().length();
		long now = SystemClock.uptimeMillis();

		// The GL thread is held until all are dispatched; the framework recycles each event after.
		CountDownLatch dispatched = new CountDownLatch(1);
		view.queueEvent(() -> {
			try {
				// An interrupt only frees the GL thread early; the order of the queued events
				// still holds.
				dispatched.await();
			} catch (InterruptedException e) {
			}
		});
		// Each row is action, x, y.
		int[][] touches = {{MotionEvent.ACTION_DOWN, 11, 12}, {MotionEvent.ACTION_MOVE, 13, 14},
				{MotionEvent.ACTION_UP, 15, 16}, {MotionEvent.ACTION_CANCEL, 17, 18}};
		for (int[] touch : touches) {
			// obtain(downTime, eventTime, action, x, y, metaState); for example, the row
			// {ACTION_MOVE, 13, 14} becomes a move at (13, 14).
			MotionEvent event = MotionEvent.obtain(now, now, touch[0], touch[1], touch[2], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		// Released only after every event is queued, so the engine calls run in dispatch order.
		dispatched.countDown();

		// CANCEL at (17, 18) reaches the engine as nativeTouchesEnd, the same call as UP.
		awaitEngine(mark, "nativeTouchesBegin(11, 12)\nnativeTouchesMove(13, 14)\nnativeTouchesEnd(15, 16)\nnativeTouchesEnd(17, 18)\n");
		// True means the view consumed Back, so it never reaches the activity.
		assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void theRendererGivesTheEngineItsSizeAndSeconds() throws Exception {
		MainGLSurfaceView view = startGame().getMainGLSurfaceView();
		// The renderer is private to the view, so it is read by reflection.
		MainRenderer renderer = ReflectionHelpers.getField(view, "mMainRenderer");
		// The 640 by 360 given here are the sizes nativeInit is expected to receive.
		view.layout(0, 0, 640, 360);
		int mark = engine().length();

		// GL's part: no surface exists here.
		renderer.onSurfaceCreated(null, null);
		// Taken just before the frame, so the seconds passed to nativeRender should be within one
		// of now / 1000; for example, 5,500 ms gives 5.5.
		long now = System.currentTimeMillis();
		renderer.onDrawFrame(null);

		String calls = engine().substring(mark);
		assertTrue(calls, calls.contains("nativeInit(640, 360)\n"));
		// Captures only digits and dots, so a negative or exponent form would not match.
		Matcher render = Pattern.compile("nativeRender\\(([0-9.]+)\\)").matcher(calls);
		assertTrue(calls, render.find());
		assertEquals(now / 1000.0, Double.parseDouble(render.group(1)), 1.0);
	}

	@Test
	public void anSmsPaymentFromTheEngineEndsUnpaid() throws Exception {
		startGame();
		int mark = engine().length();

		// PKSDK pay goes through Apis.payUI, which reports false, so the engine gets onPKPayDone
		// with 0 and the item id 42 passed last.
		NativeInterface.payByPKSDK(600, "Turbo", "A turbo kit", 42);
		idle();

		awaitEngine(mark, "onPKPayDone(0, 42)");
	}

	@Test
	public void theEngineLogsUnderZentemex() throws Exception {
		startGame();

		NativeInterface.setLog("lap 3");
		idle();

		// get(0) expects nothing else to be logged under this tag during startGame.
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("Zentemex").get(0);
		assertEquals(Log.VERBOSE, item.type);
		assertEquals("lap 3", item.msg);
	}

	@Test
	public void theNetworkStateAndItsTip() throws Exception {
		MainActivity game = startGame();
		// With a network present the result is true and no toast is shown.
		assertTrue(NativeInterface.isNetworkEnabled(true));
		assertNull(ShadowToast.getLatestToast());

		// With no active network info, the bridge sees no network.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		// The argument only decides whether the toast is shown; the result is false either way.
		assertFalse(NativeInterface.isNetworkEnabled(false));
		assertNull(ShadowToast.getLatestToast());
		assertFalse(NativeInterface.isNetworkEnabled(true));
		assertEquals("No Active Network!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theEngineGetsThePathsAndTime() throws Exception {
		MainActivity game = startGame();

		assertEquals(game.getFilesDir().getAbsolutePath(), NativeInterface.getWritablePath());
		// Guards the next line, which would pass if both paths were null.
		assertNotNull(NativeInterface.getApkPath());
		assertEquals(game.getApplicationInfo().sourceDir, NativeInterface.getApkPath());
		// Allows one second between the two clock reads.
		assertEquals(System.currentTimeMillis(), NativeInterface.getCurrentTimeMillis(), 1000);
	}
}
