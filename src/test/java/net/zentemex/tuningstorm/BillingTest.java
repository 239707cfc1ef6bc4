/*
 * Checks in-app billing from both ends: a purchase the engine asks for, which results the
 * activity-result handler takes or leaves, and the alert shown when billing cannot be set up.
 * Before acting, each test records how long the engine's call record is, then waits for the calls
 * made after that mark, so calls made at start cannot match.
 */
package net.zentemex.tuningstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class BillingTest extends AppTest {
	@Test
	public void aPurchaseFromTheEngineEndsUnpaid() throws Exception {
		startGame();
		// At start, the owned items are queried (none) with no alert.
		await(() -> !ShadowLog.getLogsForTag("Query unFinished Purchases").isEmpty());
		// get(0) is the first line under that tag; the await above makes sure it exists.
		assertEquals("unfinished num: 0", ShadowLog.getLogsForTag("Query unFinished Purchases").get(0).msg);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Length of the call record before the purchase, so only the purchase's own calls are
		// compared.
		int mark = engine().length();

		// Called the way the engine calls it, through the static bridge and not the activity.
		NativeInterface.pay("gold_pack");
		idle();

		// PlayBillingService answers every buy request as cancelled, so the engine is told the SKU
		// with 0.
		awaitEngine(mark, "nativeOnPurchaseDone(0, gold_pack)");
	}

	@Test
	public void aResultForAnotherRequestIsNotHandled() throws Exception {
		MainActivity game = startGame();
		// Leaves a purchase pending under MainActivity.RC_REQUEST.
		game.purchase("gold_pack");

		// A result under any other request code gives false, so the helper leaves it for someone
		// else.
		assertFalse(game.mIABHelper.handleActivityResult(MainActivity.RC_REQUEST + 1, Activity.RESULT_OK, new Intent()));
	}

	@Test
	public void aPurchaseWithABadSignatureIsRefused() throws Exception {
		MainActivity game = startGame();
		int mark = engine().length();
		game.purchase("turbo");
		awaitEngine(mark, "nativeOnPurchaseDone(0, turbo)");
		// Marked again so the second wait must see a new call, not the one from the cancelled
		// request.
		mark = engine().length();

		// The purchase data names nitro, yet the engine is expected to hear of turbo, the pending
		// request, with 0 again.
		game.onActivityResult(MainActivity.RC_REQUEST, Activity.RESULT_OK, new Intent()
				.putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"nitro\",\"purchaseToken\":\"t1\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVkIGJ5IG5vIG9uZQ=="));

		awaitEngine(mark, "nativeOnPurchaseDone(0, turbo)");
	}

	@Test
	public void setupWithoutThePlayStoreShowsTheAlert() throws Exception {
		// Unlike the bridge tests, installPlayStore is not called first, so billing setup finds no
		// service.
		launchGame();

		// getLatestAlertDialog must not be null here, or this line throws before the assertion.
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("Error: Problem setting up in-app billing"));
	}
}
