/*
 * Adds nothing to BaseViewModel and only passes the Application to the base constructor.
 */
package com.ixlelix.lookAtMe.fragment.forgotPassword;

import android.app.Application;

import com.ixlelix.lookAtMe.base.BaseViewModel;

public class ForgotPasswordViewModel extends BaseViewModel {

    public ForgotPasswordViewModel(Application application) {
        super(application);
    }
}
