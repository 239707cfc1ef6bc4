/*
 * Robolectric tests of the pay SDK's Android-facing code: the price dialog and the alert, the
 * per-density resources held in Global, SIM state checks and their toasts, connection type and
 * network checks, and SMS sending. Each test builds its own Activity. Global's static fields are
 * overwritten by initResource, so tests that read them call it first under the qualifiers then in
 * force. Toasts, view text and sent messages are read back through Robolectric shadows.
 */
package com.norvavel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvavel.pay.model.CSDialogAlert;
import com.norvavel.pay.ui.TipDialog;
import com.norvavel.pay.utils.AndroidUtil;
import com.norvavel.pay.utils.Global;

import java.util.ArrayList;
import java.util.List;

import net.zentemex.tuningstorm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
	/**
	 * The application context, used to fetch the telephony and connectivity services whose shadows
	 * the tests configure.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private static Activity activity() {
		// setup() takes the activity through create, start and resume, so dialogs shown over it
		// have a live window.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void theTipDialogShowsThePriceAndFiresItsButtons() {
		final List<String> clicks = new ArrayList<String>();
		// The first listener is the pay button's and the second the dismiss button's, as the order
		// of the recorded clicks shows.
		TipDialog tip = new TipDialog(activity(), 0, new View.OnClickListener() {
			public void onClick(View v) {
				clicks.add("pay");
			}
		}, new View.OnClickListener() {
			public void onClick(View v) {
				clicks.add("dismiss");
			}
		});
		tip.show();

		// Only the first and third arguments are checked against views, in tiptitle and
		// tip_price_info.
		tip.setInfo("Turbo kit", "unused", "6 yuan");
		tip.findViewById(R.id.pkpaybtn).performClick();
		tip.findViewById(R.id.disbutton).performClick();

		assertEquals("Turbo kit", ((TextView) tip.findViewById(R.id.tiptitle)).getText().toString());
		assertEquals("6 yuan", ((TextView) tip.findViewById(R.id.tip_price_info)).getText().toString());
		assertEquals("[pay, dismiss]", clicks.toString());
		// SetShowSecond switches pkcheckarea between GONE and VISIBLE, and
		// GetIsSecondCheckBoxCheck follows pkchecksecond, which starts unchecked.
		tip.SetShowSecond(false);
		assertEquals(View.GONE, tip.findViewById(R.id.pkcheckarea).getVisibility());
		tip.SetShowSecond(true);
		assertEquals(View.VISIBLE, tip.findViewById(R.id.pkcheckarea).getVisibility());
		assertFalse(tip.GetIsSecondCheckBoxCheck());
		((CheckBox) tip.findViewById(R.id.pkchecksecond)).setChecked(true);
		assertTrue(tip.GetIsSecondCheckBoxCheck());
	}

	@Test
	public void theAlertShowsItsTitleMessageAndView() {
		Activity activity = activity();
		Global.initResource(activity);
		CSDialogAlert alert = new CSDialogAlert(activity);
		TextView custom = new TextView(activity);
		custom.setText("Pick a car");

		alert.setTitle("Notice");
		alert.setMessage("Payment received");
		alert.setView(custom);
		alert.show();

		assertSame(custom, alert.getView());
		// innerText gathers text from the whole window, so the check holds wherever the alert
		// places its title, message and custom view.
		String shown = ShadowView.innerText(alert.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Notice") && shown.contains("Payment received") && shown.contains("Pick a car"));
	}

	@Test
	public void screenSetupTakesTheArtAndPaddingsOfItsDensity() {
		// The qualifiers are set before initResource so that Global's static values are recomputed
		// for that density. For example, a button bitmap is 128 px wide at mdpi and 192 px at
		// hdpi.
		RuntimeEnvironment.setQualifiers("w320dp-h480dp-mdpi");
		Global.initResource(activity());
		assertEquals(128, ((BitmapDrawable) Global.CUSTOM_DIALOG_GETNOW_BUTTON).getBitmap().getWidth());
		assertEquals(12, Global.PADDING_GLOBAL);
		assertEquals(16, Global.PADDING_MAIN);
		assertEquals(6, Global.PADDING_RECEIVEDETAIL_CONTENT);

		RuntimeEnvironment.setQualifiers("w320dp-h480dp-hdpi");
		Global.initResource(activity());
		assertEquals(192, ((BitmapDrawable) Global.CUSTOM_DIALOG_CANCEL_BUTTON_PRESSED).getBitmap().getWidth());
		assertEquals(19, Global.PADDING_GLOBAL);
		assertEquals(90, Global.HEIGHT_TOP);

		Drawable normal = new ColorDrawable(1), pressed = new ColorDrawable(2), focused = new ColorDrawable(3), disabled = new ColorDrawable(4);
		// The first argument is null. Pressed with enabled picks the pressed drawable, enabled
		// alone picks normal, and a state that is neither enabled nor pressed picks disabled; the
		// focused drawable is never asserted.
		StateListDrawable selector = Global.newSelectorFromDrawable(null, normal, pressed, focused, disabled);
		selector.setState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled });
		assertSame(pressed, selector.getCurrent());
		selector.setState(new int[] { android.R.attr.state_enabled });
		assertSame(normal, selector.getCurrent());
		selector.setState(new int[] { android.R.attr.state_window_focused });
		assertSame(disabled, selector.getCurrent());
	}

	@Test
	public void theSimStateIsReadyOrToldWhyNot() {
		Activity activity = activity();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// READY gives true without any toast.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		assertTrue(AndroidUtil.isSIMStateReady(activity));
		assertNull(ShadowToast.getLatestToast());

		// Each of these states gives false plus its own toast text, while NOT_READY gives false
		// without a new toast, so exactly five toasts are shown in all.
		Object[][] notReady = { { TelephonyManager.SIM_STATE_ABSENT, "未检测到SIM卡" },
				{ TelephonyManager.SIM_STATE_UNKNOWN, "SIM卡异常, 请检查" },
				{ TelephonyManager.SIM_STATE_PIN_REQUIRED, "SIM卡被锁, 请输入PIN码解锁" },
				{ TelephonyManager.SIM_STATE_PUK_REQUIRED, "SIM卡被锁, 请输入PUK码解锁" },
				{ TelephonyManager.SIM_STATE_NETWORK_LOCKED, "SIM卡被锁, 请输入网络PIN码解锁" } };
		for (Object[] state : notReady) {
			shadowOf(telephony).setSimState((Integer) state[0]);
			assertFalse(AndroidUtil.isSIMStateReady(activity));
			assertEquals(state[1], ShadowToast.getTextOfLatestToast());
		}
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_NOT_READY);
		assertFalse(AndroidUtil.isSIMStateReady(activity));
		assertEquals(5, ShadowToast.shownToastCount());
	}

	private static NetworkInfo network(int type, String name) {
		// A connected, available network of the given type, with the type name filled in so
		// getConnectionType has something to report.
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		// Robolectric leaves the type's name unset.
		ReflectionHelpers.setField(network, "mTypeName", name);
		return network;
	}

	@Test
	public void theConnectionTypeAndNetCheck() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI");
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
		// The expected value lists the active network's name, then the mobile network's, joined by
		// a comma, and a toast reports the mobile type name.
		assertEquals("WIFI,MOBILE", AndroidUtil.getConnectionType(app));
		assertEquals("Mobile Network Type : MOBILE", ShadowToast.getTextOfLatestToast());
		assertTrue(AndroidUtil.netCheck(app));

		// netCheck follows the active network's availability, so marking wifi unavailable makes it
		// false.
		shadowOf(wifi).setAvailableStatus(false);
		assertFalse(AndroidUtil.netCheck(app));

		// Without an active network only the mobile name remains, and netCheck is false although
		// the mobile network is connected. With no mobile info as well, the type string is empty.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
		assertEquals("MOBILE", AndroidUtil.getConnectionType(app));
		assertFalse(AndroidUtil.netCheck(app));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals("", AndroidUtil.getConnectionType(app));
	}

	@Test
	public void anSmsIsSent() throws Exception {
		// sendSMS reports true, and the shadow SmsManager records the destination and text of the
		// last message sent.
		assertTrue(AndroidUtil.sendSMS("10658", "PAY 6", app));

		assertEquals("10658", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("PAY 6", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}
}
