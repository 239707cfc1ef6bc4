/*
 * Turns the billing service's binder calls into callback-style operations. startSetup must succeed
 * first: mService is non-null only after a successful bind and support check, and every other call
 * answers NOT_SET_UP while it is null. A purchase runs in two halves: launchPurchaseFlow opens
 * Play's buy screen and records the request code and listener, and the host activity must pass its
 * onActivityResult to handleActivityResult to complete it. Inventory queries and consumes each run
 * on a new thread and hand their result back through mMainHandler.
 */
package net.zentemex.tuningstorm.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Speaks Google Play's in-app billing service (version 3): setup, owned purchases, purchase and
 * consume. Every purchase that comes back is checked against its signature with the app's key.
 * Listeners are called on the main thread.
 */
public class IabHelper {
    /**
     * Codes returned by the billing service. Codes not named here still pass through unchanged as
     * an IabResult's response.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    // The helper's own codes
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_NOT_SET_UP = -1008;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    /**
     * Keys of the Bundles and Intent extras the billing service uses; they must match its names
     * exactly.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String BUY_INTENT = "BUY_INTENT";
    private static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /**
     * Shared results are possible because IabResult's fields are final.
     */
    private static final IabResult NOT_SET_UP = new IabResult(IABHELPER_NOT_SET_UP, "In-app billing is not set up.");
    private static final IabResult UNAVAILABLE = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Bound to the main looper so the background threads in queryInventoryAsync and consumeAsync
     * can deliver their listeners there.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    /**
     * Non-null only between a successful setup and a service disconnect.
     */
    private IInAppBillingService mService;
    /**
     * Kept from the latest launchPurchaseFlow. A new launch replaces them, so only the most recent
     * flow's result is recognised.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
        mContext = context;
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        ServiceConnection connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mService = IInAppBillingService.Stub.asInterface(binder);
                IabResult result;
                // asInterface gives null for a null binder, which is reported the same way as a
                // failed bind.
                if (mService == null) {
                    result = UNAVAILABLE;
                } else {
                    try {
                        // Asks whether "inapp" items are supported at API version 3 for this
                        // package; a non-zero answer becomes the result code as is.
                        int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                        result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "In-app billing not supported.");
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
                    }
                    // Dropping the binder on any failure makes later calls answer NOT_SET_UP
                    // instead of calling a service that refused.
                    if (result.isFailure()) {
                        mService = null;
                    }
                }
                logDebug("Setup: " + result);
                listener.onIabSetupFinished(result);
            }

            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect every call answers NOT_SET_UP until setup runs again.
                mService = null;
            }
        };
        // Setting the package makes this an explicit intent aimed at the Play Store's own service;
        // Android 5.0 and later refuse implicit intents for binding.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // When bindService returns false, onServiceConnected never runs, so the listener hears the
        // failure here instead.
        if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(UNAVAILABLE);
        }
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        // Stored before the setup check, so even a flow that fails at once replaces the previous
        // flow's code and listener.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        if (mService == null) {
            listener.onIabPurchaseFinished(NOT_SET_UP, null);
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buyIntentBundle);
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
            // An OK response without a buy intent is still a failure and is reported as
            // IABHELPER_BAD_RESPONSE. A non-OK response passes through unchanged, so an
            // already-owned item reaches the listener as 7.
            if (response != BILLING_RESPONSE_RESULT_OK || pendingIntent == null) {
                logDebug("No buy intent for " + sku + ", response " + response);
                listener.onIabPurchaseFinished(new IabResult(response == BILLING_RESPONSE_RESULT_OK ? IABHELPER_BAD_RESPONSE : response, "Unable to buy item " + sku), null);
                return;
            }
            // Play's result comes back to the activity's onActivityResult under requestCode; the
            // empty Intent and zero flags add nothing to the sender's own.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (SendIntentException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow."), null);
        }
    }

    /**
     * Returns false for a result that is not this helper's; else tells the purchase listener.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result whose code differs from the last launch (say 10002 against a stored 10001)
        // returns false and is left for the activity to handle.
        if (mPurchaseListener == null || requestCode != mRequestCode) {
            return false;
        }
        IabResult result;
        Purchase purchase = null;
        // Any result code other than RESULT_OK, including RESULT_CANCELED, is reported as a user
        // cancel.
        if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in purchase result.");
        } else {
            // Null extras give IABHELPER_BAD_RESPONSE through getResponseCode, while extras
            // without RESPONSE_CODE count as OK.
            int response = getResponseCode(data.getExtras());
            String purchaseData = data.getStringExtra(INAPP_PURCHASE_DATA);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                result = new IabResult(response, "Problem purchasing item.");
            } else if (!verify(purchaseData, data.getStringExtra(INAPP_DATA_SIGNATURE))) {
                result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed.");
            } else {
                try {
                    purchase = new Purchase(purchaseData);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        }
        logDebug("Purchase result: " + result);
        mPurchaseListener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // A new thread keeps the blocking binder calls off the caller's thread. When the result is
        // a failure, the Inventory passed on may already hold some purchases.
        new Thread(new Runnable() {
            public void run() {
                final Inventory inventory = new Inventory();
                final IabResult result = queryPurchases(inventory);
                mMainHandler.post(new Runnable() {
                    public void run() {
                        listener.onQueryInventoryFinished(result, inventory);
                    }
                });
            }
        }).start();
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        // Same pattern as queryInventoryAsync: the binder call runs on its own thread and the
        // listener runs through mMainHandler.
        new Thread(new Runnable() {
            public void run() {
                final IabResult result = consume(purchase);
                mMainHandler.post(new Runnable() {
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    private IabResult queryPurchases(Inventory inventory) {
        if (mService == null) {
            return NOT_SET_UP;
        }
        // A null token asks for the first page; each page may return a token for the next one.
        String continuationToken = null;
        try {
            do {
                Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
                int response = getResponseCode(owned);
                ArrayList<String> purchases = owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatures = owned.getStringArrayList(INAPP_DATA_SIGNATURE_LIST);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    return new IabResult(response, "Error querying owned items.");
                }
                // The two lists must pair one to one. For example, three purchases with two
                // signatures fails the whole query.
                if (purchases == null || signatures == null || purchases.size() != signatures.size()) {
                    return new IabResult(IABHELPER_BAD_RESPONSE, "Bad owned items list.");
                }
                for (int i = 0; i < purchases.size(); i++) {
                    // One bad signature fails the query, but purchases already added from earlier
                    // pages or earlier in this page stay in the inventory.
                    if (!verify(purchases.get(i), signatures.get(i))) {
                        return new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for an owned item.");
                    }
                    inventory.addPurchase(new Purchase(purchases.get(i)));
                }
                continuationToken = owned.getString(INAPP_CONTINUATION_TOKEN);
            } while (!TextUtils.isEmpty(continuationToken));
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while querying owned items.");
        } catch (JSONException e) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse owned items.");
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    private IabResult consume(Purchase purchase) {
        if (mService == null) {
            return NOT_SET_UP;
        }
        try {
            // Consumes by purchase token. Purchase gives an empty token when purchaseToken is
            // absent, and that empty token is sent as is.
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.mToken);
            return new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Consumed " : "Error consuming ") + purchase.getSku());
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming " + purchase.getSku());
        }
    }

    /**
     * True when the signature is the app key's SHA1withRSA signature of the purchase data.
     */
    private boolean verify(String purchaseData, String signature) {
        // Null or empty input returns false before any key is parsed.
        if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded and parsed on every call. mSignatureBase64 must be Base64 of an
            // X.509-encoded RSA public key; otherwise one of the catches runs and the method
            // returns false.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // getBytes uses the platform default charset (UTF-8 on Android), and the signature is
            // checked over the JSON string exactly as it arrived.
            verifier.update(purchaseData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException e) {
            Log.e("IabHelper", "Signature check failed", e);
        } catch (IllegalArgumentException e) {
            Log.e("IabHelper", "Signature is not Base64", e);
        }
        return false;
    }

    private static int getResponseCode(Bundle bundle) {
        // A null bundle gives IABHELPER_BAD_RESPONSE, and a bundle without RESPONSE_CODE counts as
        // 0. For example, a bundle holding only BUY_INTENT is treated as OK.
        return bundle == null ? IABHELPER_BAD_RESPONSE : bundle.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
    }

    private void logDebug(String message) {
        if (mDebugLog) {
            Log.d("IabHelper", message);
        }
    }
}
