/*
 * Callback that receives the new ScrollState, one of idle, touch scroll or fling, when a list's
 * scroll state changes.
 */
package com.dravinex.zqUtil.view;

public interface OnScrollStateListener
{
    public void onScrollStateChanged(ScrollState scrollState);
}
