package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/*
 * Stand-in for IabHelper, the Google Play in-app billing v3 helper (obfuscated names kept; the nested
 * listeners are a_2 consume, c_2 purchase, d_2 setup, e inventory). It binds no billing service and
 * uses no network, and it answers unpaid: setup succeeds, the inventory holds nothing, and every
 * purchase flow ends with a failed result and no purchase, so nothing is granted. Only a test's own
 * call (markOwnedForTest) can make a product owned.
 */
public class d {

    /** OnConsumeFinishedListener. */
    public interface a_2 {
        void a(g purchase, com.a.a.a.a.e result);
    }

    /** OnIabPurchaseFinishedListener. */
    public interface c_2 {
        void a(com.a.a.a.a.e result, g purchase);
    }

    /** OnIabSetupFinishedListener. */
    public interface d_2 {
        void a(com.a.a.a.a.e result);
    }

    /** QueryInventoryFinishedListener. */
    public interface e {
        void a(com.a.a.a.a.e result, f inventory);
    }

    /** BILLING_RESPONSE_RESULT_OK. */
    private static final int RESULT_OK = 0;

    /** BILLING_RESPONSE_RESULT_USER_CANCELED: the flow ended without payment. */
    private static final int RESULT_NOT_PAID = 1;

    /** BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED. */
    private static final int RESULT_NOT_OWNED = 8;

    /** SKUs the account owns: only markOwnedForTest adds one, a consume removes it. */
    private static final Set<String> owned = new LinkedHashSet<String>();

    private boolean debugLog;

    /** Setup done. */
    public boolean c;

    /** Disposed. */
    public boolean d_3;

    /** Application context. */
    public Context h_3;

    /** The billing service; none is bound here. */
    public Object i;

    /** Connection to the billing service; none is bound here. */
    public ServiceConnection j;

    /** Listener of a running purchase flow; none keeps running here. */
    public c_2 n;

    /**
     * The key is ignored here; the real IabHelper verifies purchase signatures with it.
     */
    public d(Context context, String base64PublicKey) {
        h_3 = context.getApplicationContext();
    }

    /** enableDebugLogging. */
    public void a(boolean enable) {
        debugLog = enable;
    }

    /** startSetup: there is no service to bind, so setup finishes at once and succeeds. */
    public void a(d_2 listener) {
        c = true;
        listener.a(new com.a.a.a.a.e(RESULT_OK, "Setup successful."));
    }

    /** queryInventoryAsync: answers at once with the owned products. */
    public void a(e listener) {
        // Answers on the calling thread, unlike the real helper, which queries on a background
        // thread.
        listener.a(new com.a.a.a.a.e(RESULT_OK, "Inventory refresh successful."), queryInventory());
    }

    /** queryInventory: the owned products, by SKU. */
    public f queryInventory() {
        f inventory = new f();
        for (String sku : owned) {
            inventory.b.put(sku, new g(sku));
        }
        return inventory;
    }

    /** consumeAsync: a consumed product is no longer owned; consuming one not owned fails. */
    public void a(g purchase, a_2 listener) {
        // The listener runs before this returns; the real helper consumes on a background thread.
        if (owned.remove(purchase.d)) {
            listener.a(purchase, new com.a.a.a.a.e(RESULT_OK, "Successful consume of sku " + purchase.d));
        } else {
            listener.a(purchase, new com.a.a.a.a.e(RESULT_NOT_OWNED, "Item not owned: " + purchase.d));
        }
    }

    /** launchPurchaseFlow: nothing can be paid here, so the flow ends unpaid, with no purchase. */
    public void a(Activity activity, String sku, c_2 listener, String payload) {
        c("Purchase of " + sku + " not paid.");
        listener.a(new com.a.a.a.a.e(RESULT_NOT_PAID, "Purchase not paid: " + sku), null);
    }

    /** handleActivityResult: no purchase activity is started, so no result belongs to the helper. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** flagEndAsync: every operation ends at once, so none is left in progress. */
    public void b() {
    }

    /** logDebug. */
    public void c(String msg) {
        if (debugLog) {
            Log.d("IabHelper", msg);
        }
    }

    /**
     * Test only: marks sku as owned by the account, as after a payment. The main code never calls
     * this.
     */
    public static void markOwnedForTest(String sku) {
        owned.add(sku);
    }
}
