package com.mg.interf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.io.Serializable;

/**
 * MiiNativeADDataRef为原生的广告数据结构接口
 */
public abstract interface MiiNativeADDataRef extends Serializable {

  /**
   * 返回广告类型
   */
	public abstract int getType();

  /**
   * 返回app图标url
   */
	public abstract String getIcon();

  /**
   * 返回图片广告image的url
   */
	public abstract String getImg();

  /**
   * 返回app名字
   */
	public abstract String getName();

  /**
   * 返回文字广告标题
   */
	public abstract String getTitle();

  /**
   * 返回文字广告desc
   */
	public abstract String getDesc();

  /**
   * 返回落地页url
   */
	public abstract String getPage();

  /**
   * 返回广告来源标识
   */
	public abstract String getSourceMark();

  /**
   * 广告展示时调用
   */
	public abstract void onExposured(Context ctx);

  /**
   * 原生广告正常点击使用,ctx:本页面,oriView容器,lis点击事件接口,toucher原生触碰事件
   */
	public abstract void setNormalClick(Activity ctx,View oriView,MiiCpClickListener lis,MiiCpTouchListener toucher);

  /**
   * H5原生广告点击使用,prePage:当前页面,wv:H5广告内容,lis：H5广告的点击事件接口
   */
	public abstract void setWVClick(Activity prePage,WebView wv,MiiCpClickListener lis);
}
