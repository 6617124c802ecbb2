/*
 * Shows a centred rating prompt with a Rate Us title, the message passed in the MSG extra, and a
 * NO/YES button row. SeedManager.showRateActivity starts it with that message. createNoAdView
 * builds the whole layout in code, and each button comes from createButton.
 */
package com.daltetro.seed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetro.UDK;
import com.daltetro.gm.support.SupportManager;
import com.daltetro.gm.utils.DensityUtil;
import com.daltetro.gm.utils.PluginUtils;

public class RateActivity extends Activity {
	private static final String TAG = "RateActivity";
	private ImageView mImageView;
	private TextView mTitleView;
	private TextView mTipView;
	private String msg;
	
	private String downloadUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// Read before createNoAdView runs, because the message view copies msg when it is built; a
		// missing extra leaves msg null.
		msg = intent.getStringExtra("MSG");
		setContentView(createNoAdView());
	}
	
	
	/**
	 * Same factory as the exit screen's: light grey 18 sp text, a background drawable id looked up
	 * by resource name through PluginUtils, and the given listener.
	 */
	private Button createButton(String text, String bgResName, View.OnClickListener listener){
		int txtColor = Color.parseColor("#e0e0e0");
		Button btn = new Button(this);
    	btn.setTextColor(txtColor);
    	btn.setBackgroundResource(PluginUtils.getDrawableFromResID(this, bgResName));
    	btn.setText(text);
    	btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    	btn.setOnClickListener(listener);
    	return btn;
	}
	
	/**
	 * Stacks the title, the message and the button row in a panel with the
	 * magicseven_exit_no_ad_bg background, then centres that panel inside a FrameLayout.
	 */
	private View createNoAdView(){
		LinearLayout contentView = new LinearLayout(this);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setGravity(Gravity.CENTER);
		contentView.setBackgroundResource(PluginUtils.getDrawableFromResID(this, "magicseven_exit_no_ad_bg"));
		
		LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = DensityUtil.dip2px(this, 5);
		// One titleLayout instance sizes and spaces both the title and the message.
		titleLayout.setMargins(margin, margin, margin, margin);
		
		mTitleView = new TextView(this);
        mTitleView.setText("Rate Us");
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setGravity(Gravity.CENTER);
        contentView.addView(mTitleView, titleLayout);
        
        mTipView = new TextView(this);
        mTipView.setText(msg);
        mTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setTextColor(Color.BLACK);
        contentView.addView(mTipView, titleLayout);
        
		LinearLayout buttonsView = new LinearLayout(this);
		buttonsView.setOrientation(LinearLayout.HORIZONTAL);
		buttonsView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonsLayout = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonsLayout.setMargins(margin, margin, margin, margin);
		contentView.addView(buttonsView, buttonsLayout);
		
		// Both buttons share these params: zero width with weight 1, a fixed 46 dp height, and the
		// same margin as the text rows.
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				0, DensityUtil.dip2px(this, 46));
		buttonLayoutParams.weight = 1.0f;
		buttonLayoutParams.setMargins(margin, margin, margin, margin);

		// NO only closes the screen.
		Button noButton = createButton("NO", "magicseven_button_gray_bg", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "on ok button clicked");
				finish();
			}
		});
		
		// YES opens rating through UDK, notifies the support listener, then closes the screen.
		Button yesButton = createButton("YES", "magicseven_button_green_bg", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "on cancel button clicked");
				
				UDK.rateUs();
				SupportManager.getListener().onRate5Stars();
				finish();
			}
		});
		
		// Insertion order sets the row order, so NO sits to the left of YES.
		buttonsView.addView(noButton, buttonLayoutParams);
		buttonsView.addView(yesButton, buttonLayoutParams);
		
		// The wrap-content FrameLayout with centre gravity keeps the panel at its natural size in
		// the middle of the window.
		FrameLayout frameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameLayoutParams.gravity = Gravity.CENTER;
		frameLayout.addView(contentView, frameLayoutParams);
		
		return frameLayout;
	}
	
}
