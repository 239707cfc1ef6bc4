/*
 * Render-thread side of the game: each GLSurfaceView callback, and each input or lifecycle event
 * the view queues, is passed to a native method. The native methods resolve against the libraries
 * that MainActivity loads in its static block. Width and height come from the view's onSizeChanged
 * and are given to nativeInit when the surface is created. Each frame gets the wall-clock time in
 * seconds.
 */
package net.zentemex.tuningstorm;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MainRenderer implements GLSurfaceView.Renderer 
{
	private int mScreenWidth;
	private int mScreenHeight;

	public void setScreenWidthAndHeight(final int pSurfaceWidth, final int pSurfaceHeight)
	{
		this.mScreenWidth = pSurfaceWidth;
		this.mScreenHeight = pSurfaceHeight;
	}

	@Override
	public void onDrawFrame(GL10 gl) 
	{
		// Milliseconds times 0.001 gives seconds as a double; for example, 1500 ms becomes 1.5.
		nativeRender(System.currentTimeMillis() * 0.001);		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		// Passes the last stored size, or 0 by 0 if onSizeChanged has not run yet.
		nativeInit(this.mScreenWidth, this.mScreenHeight);
	}
	
	public void handleActionDown(final float pX, final float pY)
	{
		nativeTouchesBegin(pX, pY);
	}
	
	public void handleActionUp(final float pX, final float pY)
	{
		nativeTouchesEnd(pX, pY);
	}
	
	public void handleActionCancel(final float pX, final float pY)
	{
		// A cancelled touch is reported to native code as a touch end.
		nativeTouchesEnd(pX, pY);
	}
	
	public void handleActionMove(final float pX, final float pY) 
	{
		nativeTouchesMove(pX, pY);
	}
	
	public void handleOnPause() 
	{
		nativeOnPause();
	}
	
	public void handleOnResume() 
	{
		nativeOnResume();
	}
	
	private native void nativeInit(final int pScreenWidth, final int pScreenHeight);
	private native void nativeRender(double time);
	private native void nativeTouchesBegin(final float pX, final float pY);
	private native void nativeTouchesEnd(final float pX, final float pY);
	private native void nativeTouchesMove(final float pX, final float pY);
	private native void nativeOnPause();
	private native void nativeOnResume();
    public native String stringFromJNI();
	public static native void onPKPayDone(final boolean pState, final int pItemID);

	public static native void nativeOnPurchaseDone(final boolean pState, final String pSKU);
}
