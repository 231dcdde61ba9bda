/*
 * Gives typed access to the residemenu_item layout, a ConstraintLayout root holding two image
 * views, two text views, a nested ConstraintLayout and a RelativeLayout. inflate builds the
 * layout, adds its root to a parent only when asked, and passes the root to bind, which looks up
 * all six children by ID and fails on the first one absent.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class ResidemenuItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clPro;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivIsNew;

    /**
     * Named after the view ID relativeLayout, which is looked up like the others and is a child,
     * not the root.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView tvPro;

    @NonNull
    public final TextView tvTitle;

    private ResidemenuItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clPro, @NonNull ImageView ivIcon, @NonNull ImageView ivIsNew,
            @NonNull RelativeLayout relativeLayout, @NonNull TextView tvPro,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clPro = clPro;
        this.ivIcon = ivIcon;
        this.ivIsNew = ivIsNew;
        this.relativeLayout = relativeLayout;
        this.tvPro = tvPro;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResidemenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResidemenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; when attachToParent is true the root is added
        // below by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.residemenu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResidemenuItemBinding bind(@NonNull View rootView) {
        int id;
        // The IDs are checked in the order declared; a null result breaks out with id naming the
        // view that failed, so with tv_pro absent the later tv_title lookup is skipped and the
        // message names tv_pro.
        missingId: {
            id = R.id.cl_pro;
            ConstraintLayout clPro = ViewBindings.findChildViewById(rootView, id);
            if (clPro == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_is_new;
            ImageView ivIsNew = ViewBindings.findChildViewById(rootView, id);
            if (ivIsNew == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.tv_pro;
            TextView tvPro = ViewBindings.findChildViewById(rootView, id);
            if (tvPro == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Both the root and clPro are ConstraintLayouts, but only the root comes from the
            // cast; clPro was found by ID beneath it.
            return new ResidemenuItemBinding((ConstraintLayout) rootView, clPro, ivIcon, ivIsNew,
                    relativeLayout, tvPro, tvTitle);
        }
        // The failing int ID is turned into its resource name so the exception says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
