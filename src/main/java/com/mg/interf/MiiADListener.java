package com.mg.interf;

/**
 * MiiADListener为全屏的接口函数列表接口<br>
 * 提供常用的函数列表，为用户提供访问相应的广告数据
 */
public abstract interface MiiADListener extends MiiAbsADListener {

  /**
   * 展示接口
   */
	public abstract void onMiiADPresent();
	/**
   * 触碰接口
   */
	public abstract void onMiiADTouched();
	/**
   * 关闭接口
   */
	public abstract void onMiiADDismissed();
	/**
   * 点击接口
   */
	public abstract void onMiiADClicked();
}
