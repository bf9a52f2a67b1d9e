/*
 * Carries the mode and choice from getStrategy; both stay 0 unless a rule there sets them.
 */
package com.mg.comm;

public final class StrategyResult {
	
	public int mode;
	
	public int choice;

	protected StrategyResult(BaseAdView adView) {}
}
