/*
 * OpenGL ES 2 view that connects the UI thread to the native game on the render thread. Touch,
 * pause, resume and payment results are copied into Runnables and passed to queueEvent, so every
 * MainRenderer native call runs on the render thread. The static handler is created when the view
 * is built. It receives messages that NativeInterface sends from native code and acts on them on
 * the thread that built the view: it starts a Play purchase, starts a payment through Apis.payUI,
 * or logs text. The static fields hold whichever view and activity were constructed last.
 */
package net.zentemex.tuningstorm;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.norvavel.pay.apis.Apis;
import com.norvavel.pay.apis.OnPayFinish;

public class MainGLSurfaceView extends GLSurfaceView
{
	private static MainGLSurfaceView mMainGLSurfaceView;
	/**
	 * Item id of the latest payByPKSDK call; the payment callback reports this value, not its own
	 * argument.
	 */
	private static int sPayingItemID = 0;
	/**
	 * Null until a view is constructed, so NativeInterface calls that send messages need a view
	 * first.
	 */
	static MainGLSurfaceViewHandler glViewHandler;


	private static MainActivity sMainActivity = null;

	private MainRenderer mMainRenderer;
	private int mMainTouchIdentifier;

	public MainGLSurfaceView(Context pContext)
	{
		super(pContext);
		// The cast requires the view to be created with a MainActivity as its context.
		sMainActivity = (MainActivity)pContext;
		this.initView();
	}

	public MainGLSurfaceView(Context pContext, AttributeSet pAttrs)
	{
		super(pContext, pAttrs);
		sMainActivity = (MainActivity)pContext;
		this.initView();
	}

	protected void initView()
	{
		this.setEGLContextClientVersion(2);
		this.setFocusableInTouchMode(true);

		mMainTouchIdentifier = 0;
		mMainGLSurfaceView = this;
		// A no-argument Handler binds to the Looper of the constructing thread, which is the UI
		// thread when the view is built from MainActivity.init.
		glViewHandler = new MainGLSurfaceViewHandler();
	}

	public static void payByPKSDK(int money, String title, String content, int itemID)
	{
		sPayingItemID = itemID;
		// Runs on the handler's thread and takes the activity from the context of the last
		// constructed view.
		Apis.payUI((Activity)mMainGLSurfaceView.getContext(), money, title, content, new OnPayFinish() 
		{
			@Override
			public void onPayFinish(boolean payState)
			{
				mMainGLSurfaceView.onPKPayDone(payState, sPayingItemID);
			}
		}, itemID);
	}
	void onPKPayDone(final boolean state, final int itemID)
	{
		// Queued so that the native payment callback runs on the render thread.
		queueEvent(new Runnable()
        {
            @Override
            public void run()
            {
                MainRenderer.onPKPayDone(state, itemID);
            }
        });
	}

	void onPayDone(final boolean state, final String itemID)
	{
		queueEvent(new Runnable()
		{
			@Override
			public void run()
			{
				Log.d("IAB", itemID);
				MainRenderer.nativeOnPurchaseDone(state, itemID);
			}
		});
	}

	public void setMainRenderer(final MainRenderer pMainRenderer)
	{
		this.mMainRenderer = pMainRenderer;
		this.setRenderer(this.mMainRenderer);
	}
	
	@Override
	protected void onSizeChanged(final int pNewSurfaceWidth, final int pNewSurfaceHeight, final int pOldSurfaceWidth, final int pOldSurfaceHeight) 
	{
		if(!this.isInEditMode())
		{
			// Stores the new size for nativeInit; this is skipped while the view is shown in a
			// layout editor.
			mMainRenderer.setScreenWidthAndHeight(pNewSurfaceWidth, pNewSurfaceHeight);
		}
	}
	
	@Override
	public void onResume() 
	{
	    // The render thread is resumed first, then the native resume is queued for it.
	    super.onResume();

		this.queueEvent(new Runnable()
		{
	        @Override
	        public void run() 
	        {
	    		mMainRenderer.handleOnResume();
	        }
		});
	}
	
 	@Override 
	public void onPause() 
 	{
 		this.queueEvent(new Runnable()
 		{
 			@Override
 			public void run() 
 			{
 				mMainRenderer.handleOnPause();
 			}
 		});
		// The native pause is queued first, so it runs before the render thread pauses.
		super.onPause();
	}
 	
 	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) 
 	{
		switch(pMotionEvent.getAction() & MotionEvent.ACTION_MASK) 
		{
			case MotionEvent.ACTION_DOWN:
				// Only the first finger is tracked. Later events find it by its pointer id,
				// because its index can change.
				mMainTouchIdentifier = pMotionEvent.getPointerId(0);
				// Coordinates are copied now, so the queued Runnable never reads the MotionEvent.
				final float xDown = pMotionEvent.getX(0);
				final float yDown = pMotionEvent.getY(0);
				this.queueEvent(new Runnable()
				{
					@Override
					public void run() 
					{
						mMainRenderer.handleActionDown(xDown, yDown);
					}
				});
				break;
			case MotionEvent.ACTION_UP:
				final int pointerIndexUp = pMotionEvent.findPointerIndex(mMainTouchIdentifier);
				// If the tracked pointer is not in this event, the event is dropped.
				if (pointerIndexUp == -1) 
				{
					break;
				}
				else
				{
					final float xUp = pMotionEvent.getX(pointerIndexUp);
					final float yUp = pMotionEvent.getY(pointerIndexUp);
					this.queueEvent(new Runnable() 
					{
						@Override
						public void run() 
						{
							mMainRenderer.handleActionUp(xUp, yUp);
						}
					});
				}
				break;
			case MotionEvent.ACTION_MOVE:
				final int pointerIndexMove = pMotionEvent.findPointerIndex(mMainTouchIdentifier);
				if (pointerIndexMove == -1) 
				{
					break;
				}
				else 
				{
					final float xMove = pMotionEvent.getX(pointerIndexMove);
					final float yMove = pMotionEvent.getY(pointerIndexMove);
					this.queueEvent(new Runnable() 
					{
						@Override
						public void run() 
						{
							mMainRenderer.handleActionMove(xMove, yMove);
						}
						
					});
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				final int pointerIndexCancel = pMotionEvent.findPointerIndex(mMainTouchIdentifier);
				if (pointerIndexCancel == -1) 
				{
					break;
				}
				else
				{
					final float xCancel = pMotionEvent.getX(pointerIndexCancel);
					final float yCancel = pMotionEvent.getY(pointerIndexCancel);
					this.queueEvent(new Runnable() 
					{
						@Override
						public void run() 
						{
							mMainRenderer.handleActionCancel(xCancel, yCancel);							
						}
					});
				}
			default:
				break;
		}
		// Every touch is reported as consumed, including actions that are ignored, such as extra
		// fingers going down.
		return true;
	}
 	
 	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) 
	{
		switch(pKeyCode) 
		{
			// Back key presses stop here and never reach the default handling.
			case KeyEvent.KEYCODE_BACK:
				return true;
			default:
		}
		return super.onKeyDown(pKeyCode, pKeyEvent);
	}

	class MainGLSurfaceViewHandler extends Handler
        {
            @Override
            public void handleMessage(final Message msg)
            {
                super.handleMessage(msg);
                // These codes match what NativeInterface puts in msg.what: 8888 for a Play
                // purchase by SKU, 888 for a payment through Apis, and 1111 for log text.
                switch (msg.what)
                {
    	     	case 8888:
    	     		Bundle paySKUInfo = msg.getData();
    	     		String productSKU = paySKUInfo.getString("ProductSKU");
                    sMainActivity.purchase(productSKU);
    	     		break;
                case 888:
                    Bundle payInfo = msg.getData();
                    int money = payInfo.getInt("Money");
                    String title = payInfo.getString("Title");
                    String content = payInfo.getString("Content");
                    int itemID = payInfo.getInt("ItemID");
    
                    payByPKSDK(money, title, content, itemID);
                    break;
    
                case 1111:
                    Bundle bundle = msg.getData();
                    String str = bundle.getString("LogText");
                    Log.v("Zentemex", str);
                    break;
                }
            }
        }
}
