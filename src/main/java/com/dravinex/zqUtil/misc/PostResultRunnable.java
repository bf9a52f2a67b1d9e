/*
 * Holds the code in what until run passes it to owner.postResult.
 */
package com.dravinex.zqUtil.misc;

/**
 * Hands a Weibo result code to SinaShare on the main thread.
 */
class PostResultRunnable implements Runnable {

	final SinaShare owner;
	final int what;

	PostResultRunnable(SinaShare owner, int whichMessage, int what) {
		this.owner = owner;
		this.what = what;
	}

	@Override
	public void run() {
		owner.postResult(what);
	}
}
