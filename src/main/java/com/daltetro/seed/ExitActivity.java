/*
 * Shows an exit confirmation screen whose layout depends on the launching intent. A non-empty
 * PLAY_URL extra gives a full-screen black column with a promotional image and Yes/More/No
 * buttons. Otherwise the screen is a centred panel with only Yes and No.
 * SeedManager.showExitActivity starts it with the cover and download URLs of a loaded promotion,
 * or with no extras when none is loaded. Both layouts get their buttons from createButton: Yes
 * calls UDK.exit(), No only finishes this activity, and tapping the image hands the download URL
 * to UDK before finishing.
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

import com.squareup.picasso.Picasso;
import com.daltetro.UDK;
import com.daltetro.gm.utils.DensityUtil;
import com.daltetro.gm.utils.PluginUtils;

public class ExitActivity extends Activity {
	private static final String TAG = "ExitActivity";
	/**
	 * These views are built in code by whichever create method runs; mImageView exists only in the
	 * ad layout and mTipView only in the no-ad layout.
	 */
	private ImageView mImageView;
	private TextView mTitleView;
	private TextView mTipView;
	
	private String showUrl;
	private String downloadUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		showUrl = intent.getStringExtra("PLAY_URL");
		downloadUrl = intent.getStringExtra("DOWNLOAD_URL");
		// Example: an intent from SeedManager with an empty load list carries no PLAY_URL, so
		// getStringExtra returns null and the no-ad panel is used; an empty string takes the same
		// branch.
		if(showUrl != null && !showUrl.isEmpty()) {
			setContentView(createAdView());
		} else {
			setContentView(createNoAdView());
		}
	}
	
	/**
	 * Builds a vertical LinearLayout of three rows: title, image, button row. Only the image has a
	 * weight, so it takes all the height left after the two wrap-content rows.
	 */
	private View createAdView(){
		LinearLayout contentView = new LinearLayout(this);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundColor(Color.BLACK);
		
		LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = DensityUtil.dip2px(this, 5);
		titleLayout.setMargins(margin, margin, margin, margin);
		int txtColor = Color.parseColor("#e0e0e0");
		
		mTitleView = new TextView(this);
		mTitleView.setText("Are you sure to Exit?");
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(txtColor);
		contentView.addView(mTitleView, titleLayout);
		
		mImageView = new ImageView(this);
		LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		imageLayout.weight = 2.0f;
		contentView.addView(mImageView, imageLayout);
		
		// The load is asynchronous; SeedManager lists only entries whose cover fetch succeeded, so
		// the image can come from Picasso's cache.
		Picasso.with(this).load(showUrl).into(mImageView);
		
		mImageView.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				UDK.openUrl(downloadUrl);
				finish();
			}
		});
		
		LinearLayout buttonsView = new LinearLayout(this);
		buttonsView.setOrientation(LinearLayout.HORIZONTAL);
		buttonsView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonsLayout = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonsLayout.setMargins(margin, margin, margin, margin);
		contentView.addView(buttonsView, buttonsLayout);
		
		// Yes calls only UDK.exit() and does not call finish() on this activity.
		Button okButton = createButton("Yes", "magicseven_button_gray_bg", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "on ok button clicked");
				UDK.exit();
			}
		});
		
		Button morebtn = createButton("More", "magicseven_button_green_bg", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "on ok button clicked");
				UDK.showMoreActivity();
			}
		});
		
		Button cancelButton = createButton("No", "magicseven_button_gray_bg", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "on cancel button clicked");
				finish();
			}
		});
		
		// Each button has width 0 and weight 1 in a MATCH_PARENT row, so the three buttons split
		// the row into equal parts at a fixed 46 dp height; one params object serves all three.
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				0, DensityUtil.dip2px(this, 46));
		buttonLayoutParams.weight = 1.0f;
		buttonLayoutParams.setMargins(margin, margin, margin, margin);
		buttonsView.addView(okButton, buttonLayoutParams);
		buttonsView.addView(morebtn, buttonLayoutParams);
		buttonsView.addView(cancelButton, buttonLayoutParams);
		
		return contentView;
	}
	
	/**
	 * Shared factory for the buttons in both layouts: light grey 18 sp text, a background drawable
	 * id looked up by resource name through PluginUtils, and the given listener.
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
	
	private View createNoAdView(){
		LinearLayout contentView = new LinearLayout(this);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setGravity(Gravity.CENTER);
		contentView.setBackgroundResource(PluginUtils.getDrawableFromResID(this, "magicseven_exit_no_ad_bg"));
		
		LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = DensityUtil.dip2px(this, 5);
		// titleLayout is shared by the title and the tip line, so both get the same wrap-content
		// size and margins.
		titleLayout.setMargins(margin, margin, margin, margin);
		
		mTitleView = new TextView(this);
        mTitleView.setText("Exit App?");
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setGravity(Gravity.CENTER);
        contentView.addView(mTitleView, titleLayout);
        
        int txtColor = Color.parseColor("#e0e0e0");
        mTipView = new TextView(this);
        mTipView.setText("Are you sure to Exit?");
        mTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setTextColor(txtColor);
        contentView.addView(mTipView, titleLayout);
        
		LinearLayout buttonsView = new LinearLayout(this);
		buttonsView.setOrientation(LinearLayout.HORIZONTAL);
		buttonsView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonsLayout = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonsLayout.setMargins(margin, margin, margin, margin);
		contentView.addView(buttonsView, buttonsLayout);
		
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				0, DensityUtil.dip2px(this, 46));
		buttonLayoutParams.weight = 1.0f;
		buttonLayoutParams.setMargins(margin, margin, margin, margin);

		Button okButton = createButton("Yes", "magicseven_button_gray_bg", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "on ok button clicked");
				UDK.exit();
			}
		});
		
		Button cancelButton = createButton("No", "magicseven_button_gray_bg", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "on cancel button clicked");
				finish();
			}
		});
		
		buttonsView.addView(okButton, buttonLayoutParams);
		buttonsView.addView(cancelButton, buttonLayoutParams);
		
		// The panel is wrapped in a wrap-content FrameLayout with centre gravity, so it keeps its
		// natural size in the middle of the window instead of stretching.
		FrameLayout frameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameLayoutParams.gravity = Gravity.CENTER;
		frameLayout.addView(contentView, frameLayoutParams);
		
		return frameLayout;
	}
	
}
