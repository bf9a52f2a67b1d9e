package com.mg.interf;

/**
 * MiiAbsADListener为广告监听的基础接口
 */
public abstract interface MiiAbsADListener {

  /**
   * 广告无数据接口
   */
	public abstract void onMiiNoAD(int errorCode);
}
