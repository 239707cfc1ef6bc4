/*
 * Static helpers that map a file extension to a MIME type, send a text message through the default
 * SmsManager, check SIM and network state, and decode Base64 text. The methods share no state and
 * need no call order. Each system-facing method takes a Context or Activity and looks up the
 * service it needs on every call. The SIM and connection-type checks also show Toast messages, so
 * they need a thread that can display UI.
 */
package com.norvavel.pay.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class AndroidUtil {
	/**
	 * Tag used when sendSMS logs a failure before rethrowing it.
	 */
	private final static String TAG = AndroidUtil.class.getSimpleName();

	public static File file = null;
	

	/**
	 * 根据文件后缀名获得对应的MIME类型。
	 * 
	 * @param file
	 */
	public static String getMIMEType(File file) {

		String type = "*";
		String fName = file.getName();

		/* 取得扩展名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		/* 依扩展名的类型决定MimeType */
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		/* apk 以外的类型只返回通配的子类型 */
		if (!end.equals("apk")) {
			type += "/*";
		}
		return type;

	}

	/**
	 * 发送短信
	 * 
	 * @throws Exception
	 */
	public static boolean sendSMS(String dest, String text, Context context)
			throws Exception {
		try {
			// The broadcast with action "broadcast_msg_action" is passed as the sent-status
			// intent, so a receiver registered for that action gets the send result. Request code
			// and flags are both 0.
			PendingIntent pi = PendingIntent.getBroadcast(context, 0,
					new Intent("broadcast_msg_action"), 0);
			SmsManager sms = SmsManager.getDefault();
			sms.sendTextMessage(dest, null, text, pi, null);
			// Returns true once the message is handed to SmsManager. It never returns false,
			// because every exception is logged and rethrown wrapped in a plain Exception.
			return true;
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			throw new Exception(e);
		}

	}

	/**
	 * 检查SIMState
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean isSIMStateReady(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Only SIM_STATE_READY yields true. Absent, unknown, PIN- or PUK-locked and network-locked
		// cards show a short toast and return false, and any other state returns false with no
		// message.
		int simState = tm.getSimState();
		if (simState == TelephonyManager.SIM_STATE_ABSENT) {
			Toast.makeText(activity, "未检测到SIM卡", Toast.LENGTH_SHORT).show();
		} else if (simState == TelephonyManager.SIM_STATE_UNKNOWN) {
			Toast.makeText(activity, "SIM卡异常, 请检查", Toast.LENGTH_SHORT).show();

		} else if (simState == TelephonyManager.SIM_STATE_PIN_REQUIRED) {
			Toast.makeText(activity, "SIM卡被锁, 请输入PIN码解锁", Toast.LENGTH_SHORT)
					.show();

		} else if (simState == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
			Toast.makeText(activity, "SIM卡被锁, 请输入PUK码解锁", Toast.LENGTH_SHORT)
					.show();
		} else if (simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
			Toast.makeText(activity, "SIM卡被锁, 请输入网络PIN码解锁", Toast.LENGTH_SHORT)
					.show();
		} else if (simState == TelephonyManager.SIM_STATE_READY) {
			return true;
		}
		return false;
	}

	public static synchronized void log(String message) {

	}

	/**
	 * 获取当前链接的网络类型
	 */
	public static String getConnectionType(Context context) {
		String connectionType = "";
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
		NetworkInfo mobNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// The result is the active type plus a comma, followed by the mobile type, for example
		// "WIFI,MOBILE". With no active network it holds only the mobile name with no comma, and
		// with neither network it is an empty string. Each network found also shows a toast.
		if (null != activeNetInfo) {
			Toast.makeText(context,
					"Active Network Type : " + activeNetInfo.getTypeName(),
					Toast.LENGTH_SHORT).show();
			connectionType = activeNetInfo.getTypeName() +",";
		}
		if (mobNetInfo != null) {
			Toast.makeText(context,
					"Mobile Network Type : " + mobNetInfo.getTypeName(),
					Toast.LENGTH_SHORT).show();
			connectionType += mobNetInfo.getTypeName();
		}
		return connectionType;
	}

	/**
	 * Base64解码
	 *
	 * @param s
	 * @return
	 */
	public static byte[] Base64Decode(String s) {
		// Counts the trailing '=' padding. Input must be non-empty and its length a multiple of
		// four, since the loop below reads four characters per step.
		int pad = 0;
		for (int i = s.length() - 1; s.charAt(i) == '='; i--)
			pad++;
		// Each character carries 6 bits, so 8 characters make 6 bytes. For "TWE=" this gives 4*6/8
		// = 3, minus 1 pad = 2 bytes.
		int length = s.length() * 6 / 8 - pad;
		byte[] raw = new byte[length];
		int rawIndex = 0;
		for (int i = 0; i < s.length(); i += 4) {
			// Packs four 6-bit values into a 24-bit block, then takes bytes from bits 23-16, 15-8
			// and 7-0. For "TWE=", the values 19, 22, 4 and 0 give block 5071104, which yields
			// bytes 77, 97 and 0.
			int block = (Base64GetValue(s.charAt(i)) << 18)
					+ (Base64GetValue(s.charAt(i + 1)) << 12)
					+ (Base64GetValue(s.charAt(i + 2)) << 6)
					+ (Base64GetValue(s.charAt(i + 3)));
			for (int j = 0; j < 3; j++) {
				// This bound drops bytes that come only from padding in the last quartet, such as
				// the trailing 0 in the "TWE=" trace.
				if (rawIndex + j < raw.length)
					raw[rawIndex + j] = (byte) ((block >> (8 * (2 - j))) & 0xff);
			}
			rawIndex += 3;
		}
		return raw;
	}

	protected static int Base64GetValue(char c) {
		int val;
		// Standard alphabet: A-Z map to 0-25, a-z to 26-51, 0-9 to 52-61, '+' to 62 and '/' to 63.
		// '=' maps to 0 so padding adds no bits, and any other character gives -1.
		if (c >= 'A' && c <= 'Z') {
			val = c - 'A';
		} else if (c >= 'a' && c <= 'z') {
			val = c - 'a' + 26;
		} else if (c >= '0' && c <= '9') {
			val = c - '0' + 52;
		} else if (c == '+') {
			val = 62;
		} else if (c == '/') {
			val = 63;
		} else if (c == '=') {
			val = 0;
		} else {
			val = -1; // invalid!
		}
		return val;
	}

	/**
	 *网络检查
	 * @param ctx
	 * @return
	 */
	public static boolean netCheck(Context ctx) {
		ConnectivityManager conn = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
		// True only when an active network exists and reports itself available. The kind of
		// connection is not checked.
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			return true;
		}
		return false;
	}
}
