// Stand-in for AwesomeProgressDialog (com.github.blennerSilva:AwesomeDialog, served only by JitPack, not by any
// registry here): a builder for a plain progress dialog (title, message, a spinner tinted with the given colour).
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AwesomeProgressDialog {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private int coloredCircleRes;
    private boolean cancelable = true;

    public AwesomeProgressDialog(Context context) {
        this.context = context;
    }

    public AwesomeProgressDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AwesomeProgressDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /** The colour resource of the spinner. */
    public AwesomeProgressDialog setColoredCircle(int colorRes) {
        coloredCircleRes = colorRes;
        return this;
    }

    public AwesomeProgressDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Builds and shows the dialog; dismiss the returned Dialog to close it. */
    public Dialog show() {
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        // In this stub the colour only tints the spinner, and a zero resource keeps the platform's
        // default tint; the library's dialog also draws a coloured circle header.
        if (coloredCircleRes != 0) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(context.getColor(coloredCircleRes)));
        }
        layout.addView(spinner);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18f);
            titleView.setGravity(Gravity.CENTER);
            layout.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setGravity(Gravity.CENTER);
            layout.addView(messageView);
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(cancelable)
                .create();
        dialog.show();
        return dialog;
    }
}
