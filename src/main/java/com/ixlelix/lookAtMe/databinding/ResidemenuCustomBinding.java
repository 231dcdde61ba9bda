/*
 * Gives typed access to the views of the residemenu_custom layout, which is inflated straight into
 * a caller's parent rather than into a root of its own. inflate adds the views to that parent and
 * then calls bind on it, so the parent becomes the binding root. bind looks up three children by
 * ID in order and fails with a NullPointerException naming the first one missing.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class ResidemenuCustomBinding implements ViewBinding {
    /**
     * Typed as View because the root is the parent passed to inflate or bind, not a view from this
     * layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivShadow;

    @NonNull
    public final RelativeLayout svMenuHolder;

    private ResidemenuCustomBinding(@NonNull View rootView, @NonNull ImageView ivBackground,
            @NonNull ImageView ivShadow, @NonNull RelativeLayout svMenuHolder) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.ivShadow = ivShadow;
        this.svMenuHolder = svMenuHolder;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ResidemenuCustomBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is checked at runtime as well as by annotation, because the inflated views
        // are added to it and it then serves as the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.residemenu_custom, parent);
        return bind(parent);
    }

    @NonNull
    public static ResidemenuCustomBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still holding the ID that failed; if iv_shadow is
        // absent, sv_menu_holder is never searched and the message names iv_shadow's resource.
        missingId: {
            id = R.id.iv_background;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.iv_shadow;
            ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
            if (ivShadow == null) {
                break missingId;
            }

            id = R.id.sv_menu_holder;
            RelativeLayout svMenuHolder = ViewBindings.findChildViewById(rootView, id);
            if (svMenuHolder == null) {
                break missingId;
            }

            return new ResidemenuCustomBinding((View) rootView, ivBackground, ivShadow,
                    svMenuHolder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
