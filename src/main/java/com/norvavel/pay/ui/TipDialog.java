/*
 * Shows a payment confirmation dialog whose layout and views are looked up by name in the host
 * app's resources. Views are bound in onCreate through init, so every setter here needs the dialog
 * to have been created first. The confirm and close buttons run the listeners passed to the
 * four-argument constructor, and a checkbox area can be shown or hidden and its state read.
 */
package com.norvavel.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipDialog extends Dialog {
	private TextView mTvPrice;
	private TextView mTvToolPrice;
	private TextView mTvToolName;
	private TextView mTitle;
	ImageButton btn_ok;
	ImageButton dismiss;
	ImageView iv_title;
	Context context;
	int layout;
	int titleLayout;
	View.OnClickListener ok_callback;
	View.OnClickListener dismissbutton;
	private LinearLayout checkAreaLL;//第二个付费点的文本以及选择框区域
	private CheckBox checkButton;//记住勾选
	
	
	
    /**
     * Leaves both listeners null, so with this constructor the confirm and close buttons get null
     * click listeners.
     */
    public TipDialog(Context context) {
		super(context);
		   this.context = context;
	}
	
	/**
	 * mTitle is null until init runs, so calling this before onCreate throws NullPointerException.
	 */
	public void setTitle(CharSequence title){
		mTitle.setText(title);
	}

	public TipDialog(Context context, int theme, View.OnClickListener callback,View.OnClickListener dismissCallback) {
		super(context, theme);
		this.context = context;
		this.ok_callback = callback;
		this.dismissbutton = dismissCallback;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier finds "tip_layout" by name in the app's package; the layout must define
        // every id init looks up.
        setContentView(context.getResources().getIdentifier("tip_layout", "layout", context.getPackageName()));
        
        init();
    }
    
    /**
     * Public, but calling it again only re-finds the same views and re-sets the same listeners.
     */
    public void init(){
        mTvPrice = (TextView)findViewById(context.getResources().getIdentifier("tip_price_info","id", context.getPackageName()));
        
        mTitle = (TextView) findViewById(context.getResources().getIdentifier("tiptitle","id", context.getPackageName()));
        btn_ok = (ImageButton)findViewById(context.getResources().getIdentifier("pkpaybtn","id", context.getPackageName()));
        dismiss = (ImageButton)findViewById(context.getResources().getIdentifier("disbutton","id", context.getPackageName()));
        checkAreaLL = (LinearLayout)findViewById(context.getResources().getIdentifier("pkcheckarea","id", context.getPackageName()));
        checkButton = (CheckBox)findViewById(context.getResources().getIdentifier("pkchecksecond","id", context.getPackageName()));
        // The listeners come from the constructor; changing them later has no effect on buttons
        // already bound.
        btn_ok.setOnClickListener(ok_callback);
        dismiss.setOnClickListener(dismissbutton);
        
    }
    
    public void setPriceInfo(String priceInfo){
    	mTvPrice.setText(priceInfo);
    }
    public void setToolInfo(String toolPrice,String toolName){
    }
    /**
     * Only the title and price are shown; toolInfo is not used.
     */
    public void setInfo(String title, String toolInfo,String priceInfo ){
    	setTitle(title);
        setPriceInfo(priceInfo);
    }
    
    
    public void SetShowSecond(boolean showSecond){
    	if (showSecond) {
			checkAreaLL.setVisibility(View.VISIBLE);
		}else {
			checkAreaLL.setVisibility(View.GONE);
		}
    	
    }
    
    /**
     * Returns the remember-choice checkbox state; it can be read even while the area is hidden.
     */
    public boolean GetIsSecondCheckBoxCheck(){
    	return checkButton.isChecked();
    }
}
