/*
 * Callback fired when a dialog's share action closes it.
 */
package com.dravinex.zqWeather.dialog;

public interface DismissListener {
    abstract void onDismiss();
}
