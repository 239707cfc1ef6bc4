/*
 * Gives the downloader library what it needs to check the licence and run downloads: the same
 * public key MainActivity holds, a fixed salt, and the class name of the alarm receiver.
 */
package net.zentemex.tuningstorm;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * Downloads the expansion files once the licence check allows it.
 */
public class TuningStormDownloaderService extends DownloaderService {
	private static final byte[] SALT = new byte[] { 7, 42, -12, -1, 54, 98, -100, -12, 43, 2, -8, -4, 9, 5, -106, -107, -33, 45, -1, 84 };

	@Override
	public String getPublicKey() {
		return MainActivity.base64EncodedPublicKey;
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
		return AlarmReceiver.class.getName();
	}
}
