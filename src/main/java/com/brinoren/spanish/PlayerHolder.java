/*
 * Keeps the current MediaPlayer and its audio id for ImageSliderActivity, and routes hardware
 * volume keys to the music stream.
 */
package com.brinoren.spanish;

import android.media.AudioManager;
import android.media.MediaPlayer;

class PlayerHolder {
	  public MediaPlayer player;
	  public int streamId;
	  private final BaseActivity activity;
	  public PlayerHolder(BaseActivity activity) {
	    this.activity = activity;
	  }
	  public void unmute() {
		  activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	  }
	}
