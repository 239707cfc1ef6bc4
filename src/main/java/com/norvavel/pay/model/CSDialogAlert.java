/*
 * Builds an alert dialog entirely in code: a title bar, a hidden slot for a custom view, and a
 * hidden message inside a scroll view, stacked vertically. The views are created in the
 * constructor, so setTitle, setView and setMessage work before the dialog is shown. onCreate then
 * installs that tree as the content. The dialog theme comes from getRes, which finds a resource id
 * by reflecting on the host app's generated R class rather than by compile-time reference.
 */
package com.norvavel.pay.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvavel.pay.utils.Global;

import java.lang.reflect.Field;

public class CSDialogAlert extends Dialog {
	
	private LinearLayout customView;
	
	private Button negativeButton, positiveButton;
	private LinearLayout buttonLayout;
	private LinearLayout view;
	private TextView messageText;
	/**
	 * Static and overwritten by every constructor, so it holds the most recently created dialog's
	 * context, shared by all instances.
	 */
	public static Context context;
	private TextView mTitle;
	private StateListDrawable bg = new StateListDrawable();
	/**
	 * Cached after the first getRes call, so every later lookup uses the package of the first
	 * context seen, even when a different context is passed.
	 */
	public static String rClassName;
	public CSDialogAlert(Context context){
		// The theme id is resolved before the superclass runs; if the lookup fails it is 0 and the
		// dialog gets the default theme.
		super(context, CSDialogAlert.getRes(context, "style", "PKGameDialog"));
		CSDialogAlert.context = context;
		init();
	}
	/**
	 * Runs from the constructor, so all child views exist before onCreate and before any setter
	 * call.
	 */
	private void init(){
		customView = new LinearLayout(this.getContext());
		customView.setOrientation(LinearLayout.VERTICAL);
		customView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT, 0f));
		customView.setGravity(Gravity.CENTER_HORIZONTAL);
		customView.setPadding(0, 0, 0, 0);
		
		mTitle = new TextView(this.getContext());
		mTitle.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT, 0f));
		mTitle.setTextColor(0xffffffff);
		mTitle.setPadding(Global.PADDING_GLOBAL, 0, 0, 0);
		mTitle.setTextSize(2);
		mTitle.setGravity(Gravity.CENTER_VERTICAL);
		mTitle.getPaint().setFakeBoldText(true);
		customView.addView(mTitle);
		
		// The custom-view slot stays GONE until setView fills it, so a dialog with only a message
		// shows no empty padded area.
		view = new LinearLayout(this.getContext());
		view.setLayoutParams(new LinearLayout.LayoutParams(21*Global.PADDING_GLOBAL,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0f));
		view.setPadding(Global.PADDING_GLOBAL,
				Global.PADDING_GLOBAL, 
				Global.PADDING_GLOBAL,
				Global.PADDING_GLOBAL);
		view.setVisibility(View.GONE);
		view.setOrientation(LinearLayout.VERTICAL);
		customView.addView(view);
		
		// Weight 1 lets the scroll area take the remaining height, so a long message scrolls while
		// the title stays in place.
		ScrollView scr = new ScrollView(this.getContext());
		scr.setLayoutParams(new LinearLayout.LayoutParams(21*Global.PADDING_GLOBAL,
				ViewGroup.LayoutParams.FILL_PARENT, 1f));
		messageText = new TextView(this.getContext());
		messageText.setBackgroundDrawable(null);
		messageText.setTextColor(0xFF000000);
		messageText.setTextSize(2);
		messageText.setMaxWidth(280);
		messageText.setVisibility(View.GONE);
		messageText.setPadding(Global.PADDING_GLOBAL, 
				Global.PADDING_GLOBAL,
				Global.PADDING_GLOBAL, 
				Global.PADDING_GLOBAL);
		messageText.setLayoutParams(new ViewGroup.LayoutParams(21*Global.PADDING_GLOBAL,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		scr.addView(messageText);
		customView.addView(scr);
	}
	
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		setContentView(customView);
	}
	
	public void setTitle(CharSequence title){
		mTitle.setText(title);
	}
	
	/**
	 * Returns the view passed to the last setView, or null if setView was never called, since
	 * getChildAt gives null for a missing index.
	 */
	public View getView(){
		return view.getChildAt(0);
	}
	
	/**
	 * Clears the slot first, so the slot holds at most one view and getView always sees the newest
	 * one.
	 */
	public void setView(View content){
		view.removeAllViews();
		view.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setVisibility(View.VISIBLE);
	}
	
	public void setMessage(CharSequence message){
		messageText.setText(message);
		messageText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Turns a resource type and name into an id by reading a static int field of the nested R
	 * class, for example package "a.b", type "style", name "PKGameDialog" gives class
	 * "a.b.R$style", field PKGameDialog. Any failure is printed and 0 is returned.
	 */
	public static int getRes(Context context, String resType, String resName)
    {
        int id = 0;
        try
        {
        	if(rClassName == null){
        		rClassName = context.getPackageName() + ".R";
        	}
            Class resClass = Class.forName(rClassName + "$" + resType);
            Field field = resClass.getField(resName);
            Object instance = resClass.newInstance();
            field.get(instance);
            // The field is static, so it is read with a null instance; the earlier newInstance
            // call must still succeed or InstantiationException leaves id at 0.
            id = field.getInt(null);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        } catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
        return id;
    }
}
