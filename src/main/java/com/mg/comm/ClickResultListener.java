/*
 * Handles the response to a reported click. The response URL is parsed into fields, and the click
 * id is stored on the AdInfo before event 1 is logged. The destination link is then stored and
 * resolved, and the info is passed back to the reporter. Failures end silently.
 */
package com.mg.comm;

import com.mg.core.net.AdClickEvent;
import com.mg.core.net.AdEventListener;
import com.mg.core.report.AdEventLogger;
import com.mg.tracking.AdInfo;

import java.util.Map;

final class ClickResultListener implements AdEventListener {
	
	private AdClickReporter reporter;
	
	private AdInfo info;
	
	ClickResultListener(AdClickReporter reporter, AdInfo info) {
		this.reporter = reporter;
		this.info = info;
	}
	
	@Override
	public final void onFailure() {
	}
	
	@Override
	public final void onSuccess(AdClickEvent event) {
		try {
			Map<String, String> data = AdClickReporter.parseClickResult(reporter, event.getUrl());
			
			info.setClickId(data.get("clickid"));
			AdEventLogger.reportEvent(info, 1, reporter.context);
			
			String dstLink = data.get("dstlink");
			info.setDstLink(dstLink);

			String url = AdClickReporter.resolveLink(reporter, dstLink);
			
			// An empty or null resolved link keeps whatever target URL the info already had.
			if (url != null && !url.equals("")) {
				info.setTargetUrl(url);
			}
			
			reporter.report(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
