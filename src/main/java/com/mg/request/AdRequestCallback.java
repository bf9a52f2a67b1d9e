/*
 * Returns the ad fetch result to AdRequest: failure reports 3002, while success stamps the current
 * time as last_request_ra in CONFIG preferences before onAdResponse parses the event.
 */
package com.mg.request;

import com.mg.core.net.AdClickEvent;
import com.mg.core.net.AdEventListener;
import com.mg.core.util.AdUtils;

 final class AdRequestCallback implements AdEventListener {
	private AdRequest owner;

	AdRequestCallback(AdRequest ins) {
		owner = ins;
	}

	@Override
	public final void onFailure() {
		owner.listener.onMiiNoAD(3002);
	}

	@Override
	public final void onSuccess(AdClickEvent event) {
		AdUtils.putPreference("CONFIG", owner.context, "last_request_ra",
				Long.valueOf(System.currentTimeMillis()));
		owner.onAdResponse(event);
	}
}
