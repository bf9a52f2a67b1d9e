/*
 * One entry of the skin list: the package, download and icon locations, name and id, plus its
 * download state.
 */
package com.dravinex.zqWeather.activity;

public class SkinPlugItem {
	public String packageName;
	public String apkUrl;
	public String iconUrl;
	public String skinName;
	
	public int skinId;
	
	/**
	 * This is -1 while no download runs, otherwise 0 to 100 as written by
	 * SkinPlugDownloadCallback; the constructor starts it at -1.
	 */
	public int downloadProgress;
	
	final SkinPlugActivity activity;
	
	public SkinPlugItem(SkinPlugActivity mActivity){
		this.activity=mActivity;
		downloadProgress=-1;
	}
}
