package com.mg.interf;

import java.io.Serializable;

/**
 * MiiNativeListener为原生的函数列表接口<br>
 * 提供常用的函数列表，为用户提供访问相应的广告数据
 */
public abstract interface MiiNativeListener extends MiiAbsADListener,
		Serializable {

	/**
	 * 广告加载成功接口
	 */
	public abstract void onADLoaded(MiiNativeADDataRef dataRef);
}
