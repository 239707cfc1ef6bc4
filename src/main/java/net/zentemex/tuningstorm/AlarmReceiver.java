/*
 * When the broadcast fires, asks the expansion downloader library to start
 * TuningStormDownloaderService if the expansion files still need downloading. A failed package
 * lookup is only logged.
 */
package net.zentemex.tuningstorm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			DownloaderClientMarshaller.startDownloadServiceIfRequired (context, intent, TuningStormDownloaderService.class);

		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}
}
