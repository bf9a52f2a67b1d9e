/*
 * Callback interface with one no-argument method, onDone, taking no parameters and returning
 * nothing.
 */
package com.dravinex.zqUtil.view;

public interface OnDoneListener
{
    public void onDone();
}
