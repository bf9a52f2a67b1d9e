/*
 * Returns the config fetch result to ConfigRequest: failure reports 3001; success records the time
 * as last_request_ni, which isWithinInterval measures from, and reloads AdConstants.domains from
 * private CONFIG preferences before onConfigResponse parses the body.
 */
package com.mg.request;

import com.mg.comm.AdConstants;
import com.mg.core.net.AdClickEvent;
import com.mg.core.net.AdEventListener;
import com.mg.core.util.AdUtils;

 final class ConfigRequestCallback implements AdEventListener {
	
	private ConfigRequest owner;

	ConfigRequestCallback(ConfigRequest ins) {
		owner = ins;
	}

	@Override
	public final void onFailure() {
		owner.listener.onMiiNoAD(3001);
	}

	@Override
	public final void onSuccess(AdClickEvent event) {
		AdUtils.putPreference("CONFIG", owner.context, "last_request_ni",
				Long.valueOf(System.currentTimeMillis()));
	
		AdConstants.domains	=	AdUtils.getString(owner.context.getSharedPreferences("CONFIG", 0),"Domains");
		owner.onConfigResponse(event);
	}
}
