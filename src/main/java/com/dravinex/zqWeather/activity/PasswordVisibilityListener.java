/*
 * Switches the password field between plain and masked text as the check box changes.
 */
package com.dravinex.zqWeather.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    PasswordVisibilityListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked)
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Swapping the transformation method resets the cursor, so this line puts it back at the
        // end of the text.
        activity.passwordInput.setSelection(activity.passwordInput.getText().length());
    }
}
