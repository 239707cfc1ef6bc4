/*
 * Parses the signed purchase JSON: a missing productId throws JSONException, while a missing
 * purchaseToken leaves the token empty.
 */
package net.zentemex.tuningstorm.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase, read from the purchase data that Google Play signed.
 */
public class Purchase {
    private final String mSku;
    final String mToken;

    Purchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        mSku = json.getString("productId");
        mToken = json.optString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }
}
