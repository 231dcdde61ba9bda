package com.ixlelix.lookAtMe.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * The dialog that sells happiness credits. The caller sets its content (dialog_cognitive), size,
 * texts and buttons, including the count given here; this only drops the window title.
 */
public class CognitiveDialog extends Dialog {

    public CognitiveDialog(Activity activity, String happinessCount) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
