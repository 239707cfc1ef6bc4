/*
 * Hosts the game: it loads the native libraries, builds a full-screen OpenGL view, and runs Google
 * Play in-app billing. Native code asks for a purchase through NativeInterface.pay, which reaches
 * purchase() here. The result returns through onActivityResult to the purchase listener; the
 * purchase is then consumed and the outcome is passed to the GL view, so native code hears it on
 * the render thread. At billing setup, every purchase still in the inventory is consumed the same
 * way. onCreate must run initBilling, NativeInterface.init and init, because onResume and onPause
 * use the view that init creates.
 */
package net.zentemex.tuningstorm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.zentemex.tuningstorm.util.IabHelper;
import net.zentemex.tuningstorm.util.IabResult;
import net.zentemex.tuningstorm.util.Inventory;
import net.zentemex.tuningstorm.util.Purchase;

public class MainActivity extends Activity 
{

	/**
	 * Static, so getMainGLSurfaceView and the billing listeners reach the view built by init; each
	 * call to init replaces it.
	 */
	private static MainGLSurfaceView mGLSurfaceView;
	
	/**
	 * Runs when the class is first used, so the libraries are loaded before any MainRenderer
	 * native method is called.
	 */
	static 
	{
		System.loadLibrary("fmodex");
		System.loadLibrary("fmodevent");
		System.loadLibrary("tuningstorm");
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		com.umeng.common.Log.LOG = true;
		// An empty string means no purchase is in progress; purchase() stores the SKU, and a
		// handled activity result clears it again.
		mBillingProduct = "";
		
		initBilling();
		
		NativeInterface.init(this);
		boolean hardWareSupportGL2 = detectOpenGLES20();
		assert(hardWareSupportGL2);
        init();        
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    Log.d("BillingResult", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	    // handleActivityResult returns true when the billing helper took this result; any other
	    // result goes to the default handling.
	    if (!mIABHelper.handleActivityResult(requestCode, resultCode, data)) {
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	    else {
			mBillingProduct = "";
	        Log.d("BillingResult", "onActivityResult handled by IABUtil.");
	    }
	}
	
	public void init()
	{
		ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);
		FrameLayout framelayout = new FrameLayout(this);
		framelayout.setLayoutParams(framelayout_params);
	
		mGLSurfaceView = new MainGLSurfaceView(this);
		framelayout.addView(mGLSurfaceView);
		mGLSurfaceView.setMainRenderer(new MainRenderer());
		
		setContentView(framelayout);
	}
	
	MainGLSurfaceView getMainGLSurfaceView()
	{
	    return mGLSurfaceView;
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Resumes the view's render thread, which then runs the queued native resume.
		mGLSurfaceView.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		mGLSurfaceView.onPause();
		MobclickAgent.onPause(this);
	}
	
	private boolean detectOpenGLES20()
	{
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means 2.0.
		// Builds whose fingerprint starts with "generic" are accepted whatever their version.
		return (info.reqGlEsVersion >= 0x20000 || Build.FINGERPRINT.startsWith("generic"));
	}

	//////////////////////////////////////////////// Google Play Billing
    /**
     * Google Play's public key for this app: purchases are checked with it, and so is the
     * expansion download's licence.
     */
    static final String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArjHx2Fb3LgrWi9AeUzIKuaQJOJsm7GnTgF2o3GFllHetX9B08dxzgxZeVm3aG3mxHgTzqtiQSms88Q1XtkdhC0w438fXxL1TeakN8kIUk+k4s0fQdweirlOHWNZ11GKhIPC+AyqLabSRdIWRitOGTW6uL+01qcOCdmSNhhUO6SMTPoSQYi8uW+5iT+ksoINgXR3Yw2Luery1pkGyH+CKj0hBbcsIQ95c6TceQEwPGRuj7KTYuzOqbB+v142pdYllOncLc/nTo+g08ry2lcy4K/vBUjzpgBpBgcFgTgaZOFZsVOrhuDvm2uDdTzkghyFDF78vyPUXrqUMwnHM+3+qkwIDAQAB";

    private void initBilling() {
        if (base64EncodedPublicKey.contains("Car Club:Tuning Storm")) {
            throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
        }

        mIABHelper = new IabHelper(this, base64EncodedPublicKey);

        mIABHelper.enableDebugLogging(true);

        mIABHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                                  public void onIabSetupFinished(IabResult result) {
                                      Log.d("TuningStorm", "Setup finished.");

                                      // If setup fails, the inventory is never queried, so earlier
                                      // purchases stay unconsumed for this session.
                                      if (!result.isSuccess()) {
                                          complain("Problem setting up in-app billing: " + result);
                                          return;
                                      }

                                      mIABHelper.queryInventoryAsync(mGotInventoryListener);
                                  }
                              }
        );
    }

    IabHelper mIABHelper;

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // mBillingProduct still holds the SKU given to purchase(). Without a Purchase, native
            // code is told that this SKU failed.
            Log.d("IAB PurchaseFinished", String.format("ID:%s,respond code:%d", mBillingProduct, result.getResponse()));
			setWaitScreen(false);

            if (purchase != null) {
                // A returned purchase is consumed before success is reported, which lets the same
                // product be bought again.
                mIABHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } else {
                mGLSurfaceView.onPayDone(false, mBillingProduct);
            }
        }
    };

    void setWaitScreen(boolean set) {
    }

    /**
     * Logs the message as an error and shows it to the player in a dialog with only an OK button.
     */
    void complain(String message) {
        Log.e("TuningStorm", "**** TuningStorm Error: " + message);
        alert("Error: " + message);
    }

	void alert(String message) {
	    AlertDialog.Builder bld = new AlertDialog.Builder(this);
	    bld.setMessage(message);
	    bld.setNeutralButton("OK", null);
	    Log.d("TuningStorm", "Showing alert dialog: " + message);
	    bld.create().show();
	}

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d("IAB ConsumeFinished", purchase.getSku());
            // An already-owned response also counts as success, so native code is told true for
            // that SKU.
            boolean purchaseRsl = result.isSuccess();
            if (!purchaseRsl) {
                if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
                    purchaseRsl = true;
                }
            }
            // Reports through the GL view, so nativeOnPurchaseDone runs on the render thread.
            mGLSurfaceView.onPayDone(purchaseRsl, purchase.getSku());
            setWaitScreen(false);
        }
    };

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
            } else {
                // Each purchase still in the inventory has not been consumed; each one is consumed
                // now and reported to native code like a new purchase.
                List<Purchase> unFinishedPurchaseList = inventory.getAllPurchases();
                Log.d("Query unFinished Purchases", "unfinished num: " + unFinishedPurchaseList.size());
                for (Purchase purchase : unFinishedPurchaseList) {
                    mIABHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
                setWaitScreen(false);
            }
        }
    };

    /**
     * Request code that the purchase flow's activity result comes back with.
     */
    static final int RC_REQUEST = 10001;
    private String mBillingProduct;

    /**
     * Reached on the UI thread from the GL view's handler when native code asks for a SKU; the
     * developer payload is empty.
     */
    public void purchase(String productSKU) {
        mBillingProduct = productSKU;
        mIABHelper.launchPurchaseFlow(this, productSKU, RC_REQUEST, mPurchaseFinishedListener, "");
    }
}
