/*
 * Shared setup for the game's Robolectric tests. Before each test it registers external storage
 * and deletes the main expansion file, so a test starts without it unless it calls launchGame.
 * launchGame creates the file and follows the launcher's intent into MainActivity. The wait
 * helpers poll a condition while running the main looper, and engine() reads the log through
 * MainRenderer's JNI call.
 */
package net.zentemex.tuningstorm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayBillingService;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What the tests share: Android's part (the installed Play Store, the game started behind the
 * launcher) and the engine stand-in's log, which the GL thread writes to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The device's shared storage, where the OBB folder is; it outlives a test here. */
	@Before
	public void shareStorage() {
		ShadowEnvironment.addExternalDir("sdcard");
		// Deleted because storage lasts across tests; without this, one test's file would skip the
		// download path in the next.
		mainFile().delete();
	}

	static File mainFile() {
		// Expansion files are named main.<versionCode>.<package>.obb, so the 1 must equal the
		// version code DownloadingActivity reads, or the launcher will not see the file.
		return new File(RuntimeEnvironment.getApplication().getObbDir(), "main.1.net.zentemex.tuningstorm.obb");
	}

	/** Registers the Google Play billing stand-in as the installed Play Store would be. */
	static void installPlayStore() {
		// Maps the exact intent IabHelper.startSetup binds (same action and package) to a
		// PlayBillingService instance; other intents stay unresolved.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", PlayBillingService.class.getName()), new PlayBillingService());
	}

	/** Starts the game as the launcher does when the main expansion file is in place. */
	static ActivityController<MainActivity> launchGame() throws IOException {
		// The OBB folder may not exist yet, and createNewFile fails without its parent.
		mainFile().getParentFile().mkdirs();
		mainFile().createNewFile();
		// With the file present, the launcher starts MainActivity and finishes. The intent it
		// started is read from the shadow application and used to build the game.
		Robolectric.buildActivity(DownloadingActivity.class).setup();
		Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, game).setup();
		// Runs whatever the game posted to the main looper during setup before the controller is
		// handed back.
		idle();
		return controller;
	}

	static MainActivity startGame() throws IOException {
		// The Play Store must be registered before the game is created so that its billing setup
		// finds the service to bind.
		installPlayStore();
		return launchGame().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String engine() throws ClassNotFoundException {
		// The engine's library is loaded with MainActivity.
		Class.forName(MainActivity.class.getName());
		return new MainRenderer().stringFromJNI();
	}

	/** Waits, running the main looper, until the condition holds or five seconds have passed. */
	static void await(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds of 10 ms, about five seconds. A timeout returns silently, so callers
		// assert afterwards, as awaitEngine does.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	/** Waits until the engine has had the given calls since the mark (a length of its log). */
	static void awaitEngine(final int mark, final String calls) throws Exception {
		// mark is a log length taken earlier, so substring(mark) looks only at calls made after
		// it; with mark 120, the first 120 characters are ignored.
		await(() -> engine().substring(mark).contains(calls));
		// On timeout, the failure message shows the log since the mark.
		assertTrue("engine had: " + engine().substring(mark), engine().substring(mark).contains(calls));
	}
}
