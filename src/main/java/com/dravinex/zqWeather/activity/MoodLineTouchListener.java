/*
 * Gives the share button a pressed look. A touch down dims its text to a translucent colour, and
 * up or cancel restores it to opaque. During a move, the opaque colour returns once the finger
 * leaves the view's visible screen area. Returning false leaves the event to the view, so its
 * normal click handling still runs.
 */
package com.dravinex.zqWeather.activity;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class MoodLineTouchListener implements View.OnTouchListener{
	final MoodLineActivity activity;
	
	MoodLineTouchListener(MoodLineActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);

        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            // Alpha 0x55 is about one third opacity, with the same RGB as the opaque 0xff colour
            // used on release.
            activity.shareButton.setTextColor(0x55232220);
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            activity.shareButton.setTextColor(0xff232220);
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            // Raw coordinates are screen-based, matching the global rectangle computed above.
            if(!r.contains((int)event.getRawX(), (int)event.getRawY())) {
                // Cancel
                activity.shareButton.setTextColor(0xff232220);
            }
            break;
        }
        }
        return false;
    }
}
