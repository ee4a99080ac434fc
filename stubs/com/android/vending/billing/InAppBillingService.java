/*
 * Stand-in for Google Play's in-app billing service, which this machine lacks.
 * It answers as the store does for a user who has paid for nothing: billing is
 * supported, nothing is owned, and every purchase is refused as unavailable.
 * It records what each purchase asked for. It has no switch to paid.
 */
package com.android.vending.billing;

import android.os.Bundle;

import com.anjlab.android.iab.v3.Constants;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingService extends IInAppBillingService.Stub {

    /** Each purchase asked for, as "type:productId", oldest first. */
    public final List<String> buyRequests = new ArrayList<>();

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return Constants.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return Constants.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = answer(Constants.BILLING_RESPONSE_RESULT_OK);
        answer.putStringArrayList(Constants.INAPP_PURCHASE_DATA_LIST, new ArrayList<>());
        answer.putStringArrayList(Constants.INAPP_DATA_SIGNATURE_LIST, new ArrayList<>());
        return answer;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        // Play's history call also returns consumed and expired purchases. This stub ignores
        // extraParams and returns only the current, empty purchase list.
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        buyRequests.add(type + ":" + sku);
        return answer(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String developerPayload) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        // Play returns a details list for the requested products here. This stub always answers
        // billing unavailable with no list, so every product lookup fails.
        return answer(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return Constants.BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt(Constants.RESPONSE_CODE, responseCode);
        return answer;
    }
}
