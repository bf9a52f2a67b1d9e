package com.dravinex.zqWeather.activity;

class MainUpdateRunnable implements Runnable {
    final MainActivity activity;

    MainUpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void run() {
		// Lets showIntroOverlay be posted to a handler.
		activity.showIntroOverlay();
	}
}
