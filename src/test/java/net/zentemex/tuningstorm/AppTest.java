package net.zentemex.tuningstorm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayBillingService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What the tests share: Android's part (the installed Play Store, the game started behind the
 * launcher) and the engine stand-in's log, which the GL thread writes to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The device's shared storage, where the OBB folder is. */
	@Before
	public void shareStorage() {
		ShadowEnvironment.addExternalDir("sdcard");
	}

	/** Registers the Google Play billing stand-in as the installed Play Store would be. */
	static void installPlayStore() {
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", PlayBillingService.class.getName()), new PlayBillingService());
	}

	static MainActivity startGame() {
		installPlayStore();
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return game;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String engine() throws ClassNotFoundException {
		// The engine's library is loaded with MainActivity.
		Class.forName(MainActivity.class.getName());
		return new MainRenderer().stringFromJNI();
	}

	/** Waits until the engine has had the given calls since the mark (a length of its log). */
	static void awaitEngine(int mark, String calls) throws Exception {
		for (int i = 0; i < 500 && !engine().substring(mark).contains(calls); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue("engine had: " + engine().substring(mark), engine().substring(mark).contains(calls));
	}
}
