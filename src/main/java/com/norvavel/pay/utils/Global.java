/*
 * Shared static store of screen sizes, paddings, item heights, colours and drawables for the
 * dialog UI. initResource must run with an Activity before the derived fields are read. It fills
 * metric, takes the shorter display side as the width, derives paddings from it and sets item
 * heights through a density-specific init method. It then loads the four dialog button images from
 * the class path under a density folder and reads the host app's pkgame_pay_bg drawable id by
 * reflection. newSelectorFromDrawable combines drawables into a state-dependent background.
 */
package com.norvavel.pay.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.Button;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class Global {

	public final static String VERSION = "pkgame_sdk_ui_global_v1.0";

	/**
	 * Filled by initResource. The init_* methods read its density, so they give meaningful heights
	 * only after getMetrics has run.
	 */
	public static DisplayMetrics metric = new DisplayMetrics();

	/**
	 * Shorter display side in pixels, whatever the orientation; set by initResource.
	 */
	public static int WIDTH_SCREEN = 0;

	/**
	 * Longer display side in pixels; set by initResource.
	 */
	public static int HEIGHT_SCREEN = 0;

	public static int COLOR_MESSAGE_FONT = Color.WHITE;

	public static int DIALOG_TEXT_COLOR = Color.WHITE;

	public static int DIALOG_TEXT_SIZE = 16;
	
	public static int COLOR_ULEEXCHANGEVIEW_00 = 0xFFDDDEE0;

	public static int COLOR_ULEEXCHANGEVIEW_11 = 0xFFCBCCCF;
	
	public static int COLOR_ULEEXCHANGEVIEW_BTN = 0xFFB8B9BC; //兑换按钮背景色

	public static int PKGAME_BTN_BG_B_COLOR = 0xFFAA1003;

	public static Drawable BACKGROUND_MAIN;

	public static Drawable BACKGROUND_TOP;

	public static Drawable BACKGROUND_ITEM_MAIN_P;

	public static Drawable BACKGROUND_ITEM_MAIN_N;

	public static Drawable BACKGROUND_MESSAGE_COUNT;

	public static Drawable TRIANGLE;

	public static Drawable DIVIDER;

	public static Drawable CUSTOM_DIALOG_GETNOW_BUTTON;

	public static Drawable CUSTOM_DIALOG_GETNOW_BUTTON_PRESSED;

	public static Drawable CUSTOM_DIALOG_CANCEL_BUTTON;

	public static Drawable CUSTOM_DIALOG_CANCEL_BUTTON_PRESSED;

	public static Drawable MESSAGE_FLAG;

	public static Drawable ICON_RECEIVER;

	public static Drawable ICON_SCORE;

	public static Drawable ICON_NOTIFY;

	public static Drawable ICON_PROFILE;

	public static Drawable ICON_OTHERGAME;

	public static Drawable ICON_INDEX_GIFT;

	public static Drawable ICON_INDEX_TOMDOU;

	public static Drawable ICON_INVITE;

	public static Drawable ICON_PRIZES;

	public static Drawable BOULT_SCORE;

	public static Drawable ULEEXCHANGEVIEW_ULE_LOGO;
	// ========================数值信息=====================
	public static int HEIGHT_INVITEVIEW_ITEM;

	public static int HEIGHT_MAIN_ITEM;

	public static int HEIGHT_MESSAGE_ITEM;

	public static int HEIGHT_SCORE_ITEM;

	public static int HEIGHT_RECEIVEVIEW_ITEM;

	public static int HEIGHT_TOP;

	public static int HEIGHT_NOTIFICATION;

	public static int SCOREVIEW_SOCRE_HEIGHT;

	public static int PADDING_GLOBAL;

	public static int PADDING_MAIN;

	public static int PADDING_RECEIVEDETAIL_CONTENT;
	
	public static int PKGAME_BTN_BG_B;

	public static int PKGAME_BTN_BG_R;

	public static int PKGAME_LAYOUT_BG;

	public static int PKGAME_LAYOUT_BG_DOWN;

	public static int PKGAME_LAYOUT_BG_HEAD;

	public static int PKGAME_LAYOUT_BG_UP;

	/**
	 * Resource id of the host app's pkgame_pay_bg drawable, read by reflection in initResource.
	 */
	public static int PKGAME_CUSTOM_DIALOG_BACKGROUND;

	public static void initResource(Activity activity) {

		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

		// Normalises to portrait: a landscape 1920x1080 report gives WIDTH_SCREEN 1080 and
		// HEIGHT_SCREEN 1920.
		if (metric.widthPixels > metric.heightPixels) {
			HEIGHT_SCREEN = metric.widthPixels;
			WIDTH_SCREEN = metric.heightPixels;
		} else {
			HEIGHT_SCREEN = metric.heightPixels;
			WIDTH_SCREEN = metric.widthPixels;
		}

		// Paddings are integer fractions of the shorter side. For a width of 1080 they come to 43,
		// 21 and 54.
		PADDING_GLOBAL = WIDTH_SCREEN / 25;

		PADDING_RECEIVEDETAIL_CONTENT = WIDTH_SCREEN / 50;

		PADDING_MAIN = WIDTH_SCREEN / 20;

		// techID selects the folder of button images. Low density runs init_ldpi but keeps "mdpi",
		// so it loads mdpi images. Medium uses mdpi, and high plus every other density, including
		// higher ones, uses hdpi.
		String techID = "mdpi";
		switch (metric.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			init_ldpi();
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			techID = "mdpi";
			init_mdpi();
			break;
		case DisplayMetrics.DENSITY_HIGH:
			techID = "hdpi";
			init_hdpi();
			break;
		default:
			techID = "hdpi";
			init_hdpi();
		}

		// Loaded paths look like "hdpi/custom_dialog_getnow_button.png" and are relative to the
		// class path root.
		CUSTOM_DIALOG_GETNOW_BUTTON = getResource(techID
				+ "/custom_dialog_getnow_button.png");

		CUSTOM_DIALOG_GETNOW_BUTTON_PRESSED = getResource(techID
				+ "/custom_dialog_getnow_button_pressed.png");

		CUSTOM_DIALOG_CANCEL_BUTTON = getResource(techID
				+ "/custom_dialog_cancel_button.png");

		CUSTOM_DIALOG_CANCEL_BUTTON_PRESSED = getResource(techID
				+ "/custom_dialog_cancel_button_pressed.png");

		// 通过反射读取宿主应用 R.drawable.pkgame_pay_bg 的资源 id
		Class drawableClass;
		try {
			// This assumes the host's R class lives in a package named exactly like the
			// application package. getInt(null) reads the static id. Any caught failure prints a
			// stack trace and leaves PKGAME_CUSTOM_DIALOG_BACKGROUND unchanged.
			drawableClass = Class.forName(activity.getPackageName() + ".R$drawable");
			Field backgroundField = drawableClass.getField("pkgame_pay_bg");
			backgroundField.setAccessible(true);
			PKGAME_CUSTOM_DIALOG_BACKGROUND = backgroundField.getInt(null);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	public static void initButtonPadding(Button button) {
		// Padding is in raw pixels, not scaled by density.
		button.setPadding(20, 0, 20, 4);
	}

	/**
	 * Heights are dp values times metric.density, truncated to int. At density 1.5, HEIGHT_TOP is
	 * 90 px and HEIGHT_SCORE_ITEM is 60 px. init_mdpi and init_ldpi set the same values.
	 */
	private static void init_hdpi() {

		HEIGHT_TOP = (int) (1.0f * 60 * metric.density);

		HEIGHT_NOTIFICATION = (int) (1.0f * 30 * metric.density);

		HEIGHT_MAIN_ITEM = (int) (1.0f * 50 * metric.density);

		HEIGHT_INVITEVIEW_ITEM = (int) (1.0f * 50 * metric.density);

		HEIGHT_RECEIVEVIEW_ITEM = (int) (1.0f * 60 * metric.density);

		HEIGHT_SCORE_ITEM = (int) (1.0f * 40 * metric.density);

		HEIGHT_MESSAGE_ITEM = (int) (1.0f * 50 * metric.density);

		SCOREVIEW_SOCRE_HEIGHT = (int) (1.0f * 30 * metric.density);

	}

	private static void init_mdpi() {
		HEIGHT_TOP = (int) (1.0f * 60 * metric.density);

		HEIGHT_NOTIFICATION = (int) (1.0f * 30 * metric.density);

		HEIGHT_MAIN_ITEM = (int) (1.0f * 50 * metric.density);

		HEIGHT_INVITEVIEW_ITEM = (int) (1.0f * 50 * metric.density);

		HEIGHT_RECEIVEVIEW_ITEM = (int) (1.0f * 60 * metric.density);

		HEIGHT_SCORE_ITEM = (int) (1.0f * 40 * metric.density);

		HEIGHT_MESSAGE_ITEM = (int) (1.0f * 50 * metric.density);

		SCOREVIEW_SOCRE_HEIGHT = (int) (1.0f * 30 * metric.density);
	}

	private static void init_ldpi() {
		HEIGHT_TOP = (int) (1.0f * 60 * metric.density);

		HEIGHT_NOTIFICATION = (int) (1.0f * 30 * metric.density);

		HEIGHT_MAIN_ITEM = (int) (1.0f * 50 * metric.density);

		HEIGHT_INVITEVIEW_ITEM = (int) (1.0f * 50 * metric.density);

		HEIGHT_RECEIVEVIEW_ITEM = (int) (1.0f * 60 * metric.density);

		HEIGHT_SCORE_ITEM = (int) (1.0f * 40 * metric.density);

		HEIGHT_MESSAGE_ITEM = (int) (1.0f * 50 * metric.density);

		SCOREVIEW_SOCRE_HEIGHT = (int) (1.0f * 30 * metric.density);
	}

	private static Drawable getResource(String path) {
		// path must name a resource on the class path. getResourceAsStream returns null for a
		// missing one, and the close below would then throw NullPointerException. A failing close
		// is only logged.
		InputStream stream = Global.class.getClassLoader().getResourceAsStream(path);
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Marks the bitmap as 160 dpi, the same density the resource-less BitmapDrawable
		// constructor targets, so the drawable keeps the image's pixel size instead of scaling it.
		bitmap.setDensity(DisplayMetrics.DENSITY_MEDIUM);
		
		return new BitmapDrawable(bitmap);
	}

	/**
	 * 根据drawable资源设置selector资源<br>
	 * 
	 * @param act
	 * @param normal
	 * @param pressState
	 * @param focusState
	 * @param onDisablePressState
	 * @return
	 */
	public static StateListDrawable newSelectorFromDrawable(Activity act,
			Drawable normal, Drawable pressState, Drawable focusState,
			Drawable onDisablePressState) {
		// StateListDrawable uses the first entry whose state set matches the view, so the order of
		// addState calls decides the result. An enabled, pressed view gets pressState, and an
		// enabled, focused, unpressed view gets focusState.
		StateListDrawable selector = new StateListDrawable();

		selector.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressState);
		selector.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, focusState);
		// This entry matches every enabled view. The focused-only entry below therefore applies
		// only to disabled, focused views, and the window-focused entry only to disabled,
		// unfocused views in a focused window.
		selector.addState(new int[] { android.R.attr.state_enabled }, normal);
		selector.addState(new int[] { android.R.attr.state_focused }, focusState);
		selector.addState(new int[] { android.R.attr.state_window_focused },
				onDisablePressState);
		// The empty set matches any state, so it is the final fallback. Placed earlier, it would
		// hide every entry after it.
		selector.addState(new int[] {}, normal);
		return selector;
	}
}
