/*
 * Checks the launcher's two ways out. With the main expansion file on disk it goes straight to
 * MainActivity, starts no service and passes that file's path to the engine. Without it the
 * download service starts, its licence is refused and the failure shows in the status text. The
 * alarm that restarts the service is checked too.
 */
package net.zentemex.tuningstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LauncherTest extends AppTest {
	/**
	 * The application whose started activities and services the shadow records.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void withTheMainFileTheGameStarts() throws Exception {
		File mainFile = mainFile();
		// The directory may not exist yet; createNewFile is asserted true so the file is known to
		// be new.
		mainFile.getParentFile().mkdirs();
		assertTrue(mainFile.createNewFile());

		DownloadingActivity launcher = Robolectric.buildActivity(DownloadingActivity.class).setup().get();

		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launcher.isFinishing());
		// No download is needed, so no service may have been started.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(mainFile.getPath(), NativeInterface.getObbPathJNI());
	}

	@Test
	public void withoutItTheDownloadIsRefusedUnlicensed() {
		DownloadingActivity launcher = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
		// The shadow only records the start, so the service is built and run by hand below with
		// the same intent.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(TuningStormDownloaderService.class.getName(), service.getComponent().getClassName());

		// startCommand(flags 0, startId 1) runs onStartCommand once.
		Robolectric.buildService(TuningStormDownloaderService.class, service).create().startCommand(0, 1);

		TextView status = (TextView) launcher.findViewById(R.id.statusText);
		// The refused licence reaches the launcher's status text as the unlicensed failure.
		assertEquals(app.getString(R.string.state_failed_unlicensed), status.getText().toString());
		// After a failed download the game is not started.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theAlarmRestartsTheDownloadService() {
		// An empty intent is enough, since no extras are needed.
		new AlarmReceiver().onReceive(app, new Intent());

		assertEquals(TuningStormDownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
