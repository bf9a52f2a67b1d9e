package com.mg.interf;

/**
 * MiiSplashADListener为开屏的函数列表接口<br>
 * 提供常用的函数列表，为用户提供访问相应的广告数据
 */
public abstract interface MiiSplashADListener extends MiiAbsADListener {

  /**
   * 展示接口
   */
	public abstract void onMiiADPresent();
	/**
   * 触碰接口
   */
	public abstract void onMiiADTouched();
	/**
   * 点击接口
   */
	public abstract void onMiiADClicked();
	/**
   * 关闭接口
   */
	public abstract void onMiiADDismissed();
	/**
   * 计时接口
   */
	public abstract void onMiiADTick(long millis);
}
