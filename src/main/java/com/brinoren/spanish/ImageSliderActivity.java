/*
 * Shows slides in a gallery backed by SimpleEntryAdapter and plays each slide's audio on taps.
 * MyTouchListener forwards short touches to onTouchClickListener and then to playSoundLeft or
 * playSoundRight. Every playSound call goes through the one MediaPlayer kept in playerHolder,
 * which onPause stops and onDestroy releases.
 */
package com.brinoren.spanish;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.TextView;

public class ImageSliderActivity extends BaseActivity {
	SimpleEntryAdapter adapter; 
	PlayerHolder playerHolder;

    ImageSwitcher imageSwitcher;
    TextView animalNameView;
    private Gallery gallery;
	
    MyApplication app;

    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);

        app = (MyApplication)getApplicationContext();
        
        playerHolder = new PlayerHolder(this);
        playerHolder.unmute();
        
        adapter = new SimpleEntryAdapter(this); 
        
        gallery = (Gallery) findViewById(R.id.examplegallery);
        gallery.setAdapter(adapter);
        gallery.setAnimationDuration(200);
        gallery.setCallbackDuringFling(false);

        gallery.setOnTouchListener(new MyTouchListener(this));
        gallery.setOnItemSelectedListener(adapter);

        gallery.setSpacing(1);
        
        if (adapter.numberOfSlides() > 0) {
        	// Selects position numberOfSlides * 100 + 1, for example 501 with five slides; skipped
        	// when the adapter is empty.
        	gallery.setSelection(adapter.numberOfSlides() * 100 + 1);            	
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Stops audio when the activity leaves the foreground; the player stays allocated until
		// onDestroy.
		stopSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player exists only after playSound has created one, so it can still be null here.
		if (playerHolder.player != null) {
			playerHolder.player.release();
		}
	}
	
	public void onTouchClickListener(float x, float y) {
		// x and y are the coordinates of the click
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		float width = metrics.widthPixels;
		float height = metrics.heightPixels;
		
		
		// Scales a button laid out for a 480x320 screen: at 800x480, wbutton is 175, hbutton 52.5
		// and hborder 30 pixels.
		float wbutton = width * 105f / 480f;
		float hbutton = height * 35f / 320f;
		float hborder = height * 20f / 320f;

		
		// Only the slide at the last visible position is checked, and only a lite-category slide
		// opens the store page.
		if (Constants.CATEGORY_LITE == this.adapter.getItem(gallery.getLastVisiblePosition()).categoryId) {
			// click on the button at the bottom center of the lite slide
			if (x >= width / 2f - wbutton / 2f && x <= width / 2f + wbutton / 2f
				&&	y >= height - hbutton - hborder && y <= height - hborder) {
				
				String marketSearch = "market://details?id=com.brinoren.spanish";
			    Intent gotoMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(marketSearch));
			    startActivity(gotoMarket);
				
			}

		}
		
		
	}

	void playSound(SlideEntry slideEntry) {
    	if (slideEntry.audioId != null) {
    		if (playerHolder.player != null && playerHolder.player.isPlaying()) {
    			// The same audio that is still playing is left alone, so repeated taps don't
    			// restart it.
    			if (playerHolder.streamId == slideEntry.audioId) {
    				return;
    			}
    			else {
    				playerHolder.player.stop();
    			}
    		}
    		// Any previous player is released before a new one is made, so at most one is held at
    		// a time.
    		if (playerHolder.player != null) {
    			playerHolder.player.release();
    		}

    		playerHolder.player = MediaPlayer.create(this, slideEntry.audioId);    		
    		playerHolder.streamId = slideEntry.audioId;
    		playerHolder.player.start();
    	}
    }
	
	void playSound() {
		SlideEntry slideEntry = adapter.getCurrent();
		playSound(slideEntry);
    }
	/**
	 * The first visible position plays here and the last visible one in playSoundLeft;
	 * MyTouchListener picks between them by tap direction.
	 */
	void playSoundRight() {
		SlideEntry slideEntry = adapter.getItem(gallery.getFirstVisiblePosition());
		playSound(slideEntry);
    }
	void playSoundLeft() {
		SlideEntry slideEntry = adapter.getItem(gallery.getLastVisiblePosition());
		playSound(slideEntry);
    }
	
	void stopSound() {
		if (playerHolder.player != null && playerHolder.player.isPlaying()) {
			playerHolder.player.stop();
		}
	}
	
}
