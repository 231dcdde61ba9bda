/*
 * Gives typed access to the residemenu_custom_right_scrollview layout: a RelativeLayout root with
 * a linear layout and a scroll view beneath it. Inflation goes through the three-argument inflate,
 * which may add the root to a parent, and then bind, which requires both children and names the
 * first missing one in a NullPointerException.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class ResidemenuCustomRightScrollviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layoutRightMenu;

    @NonNull
    public final ScrollView svRightMenu;

    private ResidemenuCustomRightScrollviewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout layoutRightMenu, @NonNull ScrollView svRightMenu) {
        this.rootView = rootView;
        this.layoutRightMenu = layoutRightMenu;
        this.svRightMenu = svRightMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResidemenuCustomRightScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResidemenuCustomRightScrollviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false even when attaching is requested; the root is
        // then added by addView, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.residemenu_custom_right_scrollview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResidemenuCustomRightScrollviewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order; if layout_right_menu is missing, id still holds that ID when the
        // block is left and sv_right_menu is not searched.
        missingId: {
            id = R.id.layout_right_menu;
            LinearLayout layoutRightMenu = ViewBindings.findChildViewById(rootView, id);
            if (layoutRightMenu == null) {
                break missingId;
            }

            id = R.id.sv_right_menu;
            ScrollView svRightMenu = ViewBindings.findChildViewById(rootView, id);
            if (svRightMenu == null) {
                break missingId;
            }

            // The cast requires the passed view to be a RelativeLayout, matching getRoot's return
            // type.
            return new ResidemenuCustomRightScrollviewBinding((RelativeLayout) rootView,
                    layoutRightMenu, svRightMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
