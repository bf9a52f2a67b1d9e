/*
 * Callback interface with one no-argument method, onComplete, taking no parameters and returning
 * nothing.
 */
package com.dravinex.zqUtil.view;

public interface OnCompleteListener
{
    public void onComplete();
}
