/*
 * Starts the AQI gauge animation. The dialog posts it with a 500 ms delay.
 */
package com.dravinex.zqWeather.dialog;

class AqiStartRunnable implements Runnable {
    final AqiDetailDialog dialog;

    AqiStartRunnable( final AqiDetailDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
		this.dialog.aqiView.startAnimation();
    }
}
