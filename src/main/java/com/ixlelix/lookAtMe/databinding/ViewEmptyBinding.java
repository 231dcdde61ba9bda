/*
 * Gives typed access to the view_empty layout, a LinearLayout root holding an image and a text
 * view. inflate builds it, adds it to a parent only when asked and calls bind, which requires both
 * children. The emptyView field is the root itself, so it and getRoot return the same
 * LinearLayout.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class ViewEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView emptyImg;

    @NonNull
    public final TextView emptyTxt;

    /**
     * Not looked up by ID; bind assigns the root to it, so it is the same object as rootView.
     */
    @NonNull
    public final LinearLayout emptyView;

    private ViewEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyImg,
            @NonNull TextView emptyTxt, @NonNull LinearLayout emptyView) {
        this.rootView = rootView;
        this.emptyImg = emptyImg;
        this.emptyTxt = emptyTxt;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEmptyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // empty_img is checked before empty_txt; if either is missing the block is left with
            // id holding that view's ID and no binding is built.
            id = R.id.empty_img;
            ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
            if (emptyImg == null) {
                break missingId;
            }

            id = R.id.empty_txt;
            TextView emptyTxt = ViewBindings.findChildViewById(rootView, id);
            if (emptyTxt == null) {
                break missingId;
            }

            // findChildViewById searches beneath the root, not the root itself, so the root is
            // taken by cast instead of by lookup; it must be a LinearLayout.
            LinearLayout emptyView = (LinearLayout) rootView;

            return new ViewEmptyBinding((LinearLayout) rootView, emptyImg, emptyTxt, emptyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
