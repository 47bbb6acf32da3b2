package com.velnelia.app.nhkworldnewschinese.util;

import java.util.ArrayList;

/**
 * What the billing service says the user owns.
 */
public class Inventory {
    private final ArrayList<String> mOwnedSkus;

    public Inventory(ArrayList<String> ownedSkus) {
        mOwnedSkus = ownedSkus != null ? ownedSkus : new ArrayList<String>();
    }

    public boolean hasPurchase(String sku) {
        return mOwnedSkus.contains(sku);
    }
}
