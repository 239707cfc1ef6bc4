/*
 * Static entry points for the native game. init is called from MainActivity.onCreate and stores
 * the activity along with its files directory and APK paths, which the getters then return.
 * Payment and log requests are packed into a Bundle and sent as messages to MainGLSurfaceView's
 * handler. They therefore run on the handler's UI thread, not on the caller's thread.
 */
package net.zentemex.tuningstorm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

public class NativeInterface
{
	private static String sSourceDirectory;
	private static String sFileDirectory;
	private static Context sContext = null;
	private static MainActivity sMainActivity = null;

	public static void init(final MainActivity pContext)
	{
		sMainActivity = pContext;
		sContext = pContext;
		NativeInterface.sFileDirectory = pContext.getFilesDir().getAbsolutePath();
		NativeInterface.sSourceDirectory = pContext.getApplicationInfo().sourceDir;
	}

    public static String getObbPathJNI()
    {
        return DownloadingActivity.getMainExpansionFilePath();
    }

	public static String getWritablePath()
	{
		return NativeInterface.sFileDirectory;
	}
	
	public static String getApkPath() 
	{
		return NativeInterface.sSourceDirectory;
	}

	public static long getCurrentTimeMillis() 
	{
		return System.currentTimeMillis();
	}
	
	/**
	 * Code 888 must match the handler's case for payments through Apis.
	 */
	public static void payByPKSDK(int money, String title, String content, int itemID) 
	{
        Message msg = new Message();
		Bundle payInfo = new Bundle();
		payInfo.putInt("Money", money);
		payInfo.putString("Title", title);
		payInfo.putString("Content", content);
		payInfo.putInt("ItemID", itemID);
		msg.what = 888;
		msg.setData(payInfo);
		MainGLSurfaceView.glViewHandler.sendMessage(msg);
	}

	/**
	 * Code 8888 must match the handler's case, which calls MainActivity.purchase with the SKU.
	 */
	public static void pay(final String pProductSKU)
	{
		Message msg = new Message();
		Bundle paySKUInfo = new Bundle();
		paySKUInfo.putString("ProductSKU", pProductSKU);
		msg.what = 8888;
		msg.setData(paySKUInfo);
		MainGLSurfaceView.glViewHandler.sendMessage(msg);
	}

	public static boolean isNetworkEnabled(boolean pDisplayTip)
	{
		boolean isEnabled = false;
		// Needs init to have run, because sContext is null before then.
		ConnectivityManager conn = (ConnectivityManager) NativeInterface.sContext.getSystemService(Context.CONNECTIVITY_SERVICE); //Network state
		NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
		// Only checks that an active network exists, not that it is connected. The toast appears
		// only when there is no active network and pDisplayTip is true.
		if (activeNetwork == null) 
		{
			if (pDisplayTip) 
			{
				Toast.makeText(NativeInterface.sContext, "No Active Network!", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			isEnabled = true;
		}

		return isEnabled;
	}

	/**
	 * Routed through the handler, so the text is logged on the UI thread under the "Zentemex" tag.
	 */
	public static void setLog(String str)
    {
        Message msg = new Message();
        Bundle logInfo = new Bundle();
        logInfo.putString("LogText", str);
        msg.what = 1111;
        msg.setData(logInfo);
        MainGLSurfaceView.glViewHandler.sendMessage(msg);
    }
}
