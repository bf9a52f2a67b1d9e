/*
 * One-method callback that receives a single int value.
 */
package com.dravinex.zqUtil.misc;

public interface ValueCallback
{
  public abstract void onValueChanged(int value);
}
