package com.brinoren.spanish;

import android.view.MotionEvent;
import android.view.View;

public class MyTouchListener implements View.OnTouchListener {
	/**
	 * Measured in dp and scaled by density, so at density 2 it is 120 px.
	 */
	private static final int 	SWIPE_MIN_DISTANCE = 60;
	
	private ImageSliderActivity slider;
    private float downXValue;
    private float density;
    		
    public MyTouchListener(ImageSliderActivity act) {
        this.slider = act;
        this.density = this.slider.getResources().getDisplayMetrics().density;
    }
    
    public boolean onTouch (View v, MotionEvent event) {
        switch(event.getAction()) {
	         case MotionEvent.ACTION_DOWN:
		          this.downXValue = event.getX();
		          break;

	         case MotionEvent.ACTION_UP:
		          float currentX = event.getX();
		           // Moves past the threshold in either direction are swipes and are left to the
		           // Gallery.
		           if (this.downXValue - currentX > MyTouchListener.SWIPE_MIN_DISTANCE * this.density)
		           {
		        	   // swipe, not a tap
		           } 
		           else if  (currentX - this.downXValue > MyTouchListener.SWIPE_MIN_DISTANCE * this.density) 
		           {
		        	   // swipe, not a tap
		            } else if (this.slider.adapter.numberOfSlides() > 0) {

		        	// Shorter moves count as taps; their direction still picks which visible slide
		        	// plays. A tap on an empty gallery does nothing.
		        	this.slider.onTouchClickListener(event.getX(), event.getY());

		            if (currentX >= this.downXValue)
		            	this.slider.playSoundLeft();
		            else
		            	this.slider.playSoundRight();

		            }
		            break;
	           }

        // Returning false lets the Gallery handle the event as well, so scrolling keeps working.
        return false;
    }
}
