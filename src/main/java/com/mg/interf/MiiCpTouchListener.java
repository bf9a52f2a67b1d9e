package com.mg.interf;

/**
 * MiiCpTouchListener为原生的触碰事件接口
 */
public abstract interface MiiCpTouchListener {

  /**
   * 原生的触碰事件
   */
	public abstract void touch();
}
