/*
 * Collects purchases in the order IabHelper adds them. Callers get a copy of the list, so changing
 * it leaves the inventory as it was.
 */
package net.zentemex.tuningstorm.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases that the user owns, as Google Play reported them.
 */
public class Inventory {
    private final List<Purchase> mPurchases = new ArrayList<Purchase>();

    void addPurchase(Purchase purchase) {
        mPurchases.add(purchase);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(mPurchases);
    }
}
