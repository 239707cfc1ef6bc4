/*
 * Decides at launch whether the game can start. It builds the main expansion file's path from the
 * installed version code, then starts MainActivity if that file exists or if the downloader
 * reports nothing to fetch. Otherwise it shows a status screen. While that screen is visible, the
 * downloader client stub is connected between onStart and onStop, so state changes arrive in
 * onDownloadStateChanged, which starts the game on completion.
 */
package net.zentemex.tuningstorm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.File;

/**
 * The launcher: starts the game when the main expansion file is in place, else downloads it and
 * shows the download's state.
 */
public class DownloadingActivity extends Activity implements IDownloaderClient {
	/**
	 * Set in onCreate and read through the public getter, which returns null until this launcher
	 * has run in the current process.
	 */
	private static String sMainExpansionFilePath;

	/**
	 * Stays null when onCreate hands straight over to the game, which is why onStart and onStop
	 * check it before use.
	 */
	private IStub mDownloaderClientStub;
	private TextView mStatusText;

	public static String getMainExpansionFilePath() {
		return sMainExpansionFilePath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The version code picks the file name (true asks for the main file), so each version
			// code looks for its own expansion file.
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			sMainExpansionFilePath = Helpers.generateSaveFileName(this, Helpers.getExpansionAPKFileName(this, true, versionCode));
			if (new File(sMainExpansionFilePath).exists()) {
				startGame();
				return;
			}
			// Brings the user back here from the download's notification.
			Intent back = new Intent(this, DownloadingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, back, PendingIntent.FLAG_UPDATE_CURRENT);
			// When the service answers NO_DOWNLOAD_REQUIRED, the game starts as if the file had
			// been found. Any other answer leaves this activity showing the download status.
			if (DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pendingIntent, TuningStormDownloaderService.class) == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
				startGame();
				return;
			}
		} catch (NameNotFoundException e) {
			// After a failed package lookup the code falls through to the status screen and still
			// creates the stub.
			Log.e("TuningStorm", "Cannot find own package", e);
		}
		// Both the stub and mStatusText are set here together, so onDownloadStateChanged can rely
		// on the text view whenever the stub delivers callbacks.
		mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, TuningStormDownloaderService.class);
		setContentView(R.layout.download_status);
		mStatusText = (TextView) findViewById(R.id.statusText);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mDownloaderClientStub != null) {
			// Connecting here and disconnecting in onStop means state callbacks only arrive while
			// the screen is visible.
			mDownloaderClientStub.connect(this);
		}
	}

	@Override
	protected void onStop() {
		if (mDownloaderClientStub != null) {
			mDownloaderClientStub.disconnect(this);
		}
		super.onStop();
	}

	public void onDownloadStateChanged(int newState) {
		if (newState == STATE_COMPLETED) {
			mStatusText.setText(R.string.state_completed);
			startGame();
		} else {
			// Only completion and an unlicensed failure get their own text; every other state
			// shows state_unknown.
			mStatusText.setText(newState == STATE_FAILED_UNLICENSED ? R.string.state_failed_unlicensed : R.string.state_unknown);
		}
	}

	private void startGame() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing removes the launcher, so leaving the game does not come back to the status
		// screen.
		finish();
	}
}
