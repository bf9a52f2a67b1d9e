package com.mg.interf;

/**
 * MiiCpClickListener为原生的点击事件接口
 */
public abstract interface MiiCpClickListener {

  /**
   * 点击事件，改函数一般不关注
   */
	public abstract void click();
}
