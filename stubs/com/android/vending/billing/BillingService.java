/*
 * Stand-in for the app store's purchase service (no real store or billing is reached). It answers
 * unpaid; only a test's own call to setAnswerPaid makes it answer paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.util.Log;

public class BillingService {
    private static final String TAG = "BillingService";
    private static boolean sAnswerPaid;

    /** For tests only. */
    public static void setAnswerPaid(boolean paid) {
        sAnswerPaid = paid;
    }

    /** Runs the purchase of one product over the activity; false means not paid. */
    public static boolean purchase(Activity activity, String productCode) {
        boolean paid = activity != null && productCode != null && sAnswerPaid;
        Log.i(TAG, "purchase " + productCode + " -> " + (paid ? "paid" : "unpaid"));
        return paid;
    }
}
