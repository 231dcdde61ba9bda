/*
 * Shows one backend message, passed in at construction, as a dialog. All views are set up once in
 * onCreate from that entity. The message text is always set and the image is loaded asynchronously
 * by Picasso. Each button is shown only when its text is non-empty. The action button always
 * closes the dialog, then asks the system to view the message's link, if it has one, through the
 * hosting activity.
 */
package com.ixlelix.lookAtMe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.databinding.DialogPromoteBinding;
import com.ixlelix.lookAtMe.entity.PromoteEntity;
import com.squareup.picasso.Picasso;

/**
 * The backend's in-app message: its image, text, an action button that opens the message's link
 * and a button that closes it. Buttons without a text are hidden.
 */
public class PromoteDialog extends Dialog {

    /**
     * Used to start the link's activity, so that the launch goes through the host screen and not
     * the dialog.
     */
    private final Activity activity;
    private final PromoteEntity promote;

    public PromoteDialog(Activity activity, int themeResId, PromoteEntity promote) {
        // themeResId is handed straight to Dialog and decides the dialog's look.
        super(activity, themeResId);
        this.activity = activity;
        this.promote = promote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogPromoteBinding binding = DialogPromoteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Set without an empty check, so an empty message leaves a blank text view rather than
        // hiding it.
        binding.dialogPromoteTxt.setText(promote.getMessage());
        if (!TextUtils.isEmpty(promote.getImageUrl())) {
            // The placeholder shows until the download finishes and stays if the download fails.
            Picasso.get().load(promote.getImageUrl()).placeholder(R.drawable.ic_image_placeholder).into(binding.dialogPromoteImg);
        } else {
            binding.dialogPromoteImg.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(promote.getActionBtnText())) {
            binding.dialogPromoteBtnAction.setVisibility(View.GONE);
        } else {
            binding.dialogPromoteBtnAction.setText(promote.getActionBtnText());
        }
        // Attached even when the button is hidden, so it has effect only when there is a button
        // text.
        binding.dialogPromoteBtnAction.setOnClickListener(v -> {
            // Dismisses first, so the dialog is gone whether or not the link opens.
            dismiss();
            // With no link the button only closes the dialog.
            if (!TextUtils.isEmpty(promote.getActionUrl())) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promote.getActionUrl())));
                } catch (ActivityNotFoundException ignored) {
                    // nothing on the device opens the link
                }
            }
        });

        if (TextUtils.isEmpty(promote.getCancelBtnText())) {
            binding.dialogPromoteBtnCancel.setVisibility(View.GONE);
        } else {
            binding.dialogPromoteBtnCancel.setText(promote.getCancelBtnText());
        }
        // The cancel button only closes the dialog; it triggers nothing else.
        binding.dialogPromoteBtnCancel.setOnClickListener(v -> dismiss());
    }
}
