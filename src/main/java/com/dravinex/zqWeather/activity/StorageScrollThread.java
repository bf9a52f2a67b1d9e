/*
 * Scrolls the storage map toward the current level by posting step messages to the activity's
 * handler rather than scrolling the view itself.
 */
package com.dravinex.zqWeather.activity;

import android.os.Message;

class StorageScrollThread extends Thread {
	final StorageActivity activity;
	
	StorageScrollThread(StorageActivity mActivity){
		this.activity=mActivity;
	}
	
	@Override
	public void run(){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The target puts the current level in the middle of the view: a level Y of 1200 with
			// a view 800 high gives 800.
			int h2=activity.mapView.getCurrentLevelY()-activity.scrollView.getHeight()/2;
			int h1;
			// Sends one step every 8 ms until the scroll reaches the target or activity.running
			// turns false.
			while (activity.running) {
				h1 = activity.scrollView.getScrollY();
				if (h1 < h2) {
					try {
						Message m=new Message();
						m.what=1;
						activity.handler.sendMessage(m);
						Thread.sleep(8);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					break;
				}
			}
		this.interrupt();
	}
}
