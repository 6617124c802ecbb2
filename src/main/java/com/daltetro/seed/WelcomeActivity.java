/*
 * Full-screen promotion started by SeedManager.showWelcomeActivity. The PLAY_URL cover fills the
 * window, and tapping it opens DOWNLOAD_URL through an ACTION_VIEW intent and closes the screen. A
 * 48 dp close button only closes it.
 */
package com.daltetro.seed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.daltetro.gm.utils.DensityUtil;
import com.daltetro.gm.utils.PluginUtils;

public class WelcomeActivity extends Activity {
	private ImageView mImageView;
	
	private String showUrl;
	private String downloadUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		showUrl = intent.getStringExtra("PLAY_URL");
		downloadUrl = intent.getStringExtra("DOWNLOAD_URL");
		
		//create layout
		FrameLayout contentView = new FrameLayout(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		//image 
		mImageView = new ImageView(this);
		// FIT_XY stretches the cover over the whole window, ignoring its aspect ratio.
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		contentView.addView(mImageView,layoutParams);
		
		mImageView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				openUrl(downloadUrl);
				finish();
			}
		});

		//close button
		ImageButton closeButton = new ImageButton(this);
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
							DensityUtil.dip2px(this, 48), DensityUtil.dip2px(this, 48));
		// Added after the image, so the FrameLayout draws it on top, at the default top-left
		// position.
		contentView.addView(closeButton, closeParams);
		closeButton.setBackgroundResource(PluginUtils.getDrawableFromResID(this, "magicseven_button_close_3"));
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		setContentView(contentView);
		
		//start play image
		Picasso.with(this).load(showUrl).into(mImageView);
	}
	
	/**
	 * Any exception from parsing or starting the intent, for example when no app handles it, is
	 * printed and swallowed, so the caller's finish() still runs.
	 */
	private void openUrl(String url){
		try{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent (Intent.ACTION_VIEW , uri);
			startActivity(intent);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
