/*
 * Drives the app the way a device would: it starts the launcher, then every activity the previous
 * one asked for, running each service requested along the way, until nothing more is started. It
 * then prints what the last activity's window shows, every dialog shown, the latest toast and the
 * engine's call record.
 */
package net.zentemex.tuningstorm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * The start, not a test: does Android's part and prints what the screen then shows.
 * Run it with: mvn -q test -Dtest=Start
 */
public class Start extends AppTest {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Without it billing setup finds no service and an error alert is shown instead.
		installPlayStore();
		// Ends as the last activity started, the one whose screen is printed.
		Activity shown = null;
		// The home screen launches the launcher; then each activity the app starts is started.
		for (Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()); next != null;
				next = shadowOf(app).getNextStartedActivity()) {
			// Loaded by name from the intent; the unchecked cast is why the warning is suppressed.
			Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			System.out.println("Starting " + activity.getSimpleName());
			// setup() runs create, start and resume; the intent is passed so its extras reach the
			// activity.
			shown = Robolectric.buildActivity(activity, next).setup().get();
			idle();
			// Services are drained after each activity, with idle() between them so each one's
			// effects settle before the next runs.
			for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; idle()) {
				if (service.getComponent() == null) {
					continue; // bound in another app: the Play Store, installed above
				}
				System.out.println("Running " + service.getComponent().getShortClassName());
				// Run once with startId 1, as the launcher test does.
				Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service)
						.create().startCommand(0, 1);
			}
		}
		System.out.println("Screen of " + shown.getClass().getSimpleName() + ": " + ShadowView.innerText(shown.getWindow().getDecorView()));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Alert dialogs print their message; other dialogs print their view text.
			System.out.println("Dialog: " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : ShadowView.innerText(dialog.getWindow().getDecorView())));
		}
		if (ShadowToast.shownToastCount() > 0) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		// The call record is printed only when the chain reached MainActivity.
		System.out.println("Engine: " + (shown instanceof MainActivity ? "\n" + engine() : "not started"));
	}
}
