/*
 * Gives typed access to the views of the residemenu_custom_left_scrollview layout, whose root is a
 * RelativeLayout holding a linear layout, an image, two text views, a nested RelativeLayout and a
 * scroll view. The one-argument inflate delegates to the three-argument form with no parent; that
 * form inflates the layout, adds the root to the parent only when asked, and hands the root to
 * bind. bind finds six children by ID in a fixed order and stops at the first one absent.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class ResidemenuCustomLeftScrollviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layoutLeftMenu;

    @NonNull
    public final ImageView leftMenuImgProfile;

    @NonNull
    public final TextView leftMenuTxtFullname;

    @NonNull
    public final TextView leftMenuTxtUsername;

    @NonNull
    public final RelativeLayout rlHeader;

    @NonNull
    public final ScrollView svLeftMenu;

    private ResidemenuCustomLeftScrollviewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout layoutLeftMenu, @NonNull ImageView leftMenuImgProfile,
            @NonNull TextView leftMenuTxtFullname, @NonNull TextView leftMenuTxtUsername,
            @NonNull RelativeLayout rlHeader, @NonNull ScrollView svLeftMenu) {
        this.rootView = rootView;
        this.layoutLeftMenu = layoutLeftMenu;
        this.leftMenuImgProfile = leftMenuImgProfile;
        this.leftMenuTxtFullname = leftMenuTxtFullname;
        this.leftMenuTxtUsername = leftMenuTxtUsername;
        this.rlHeader = rlHeader;
        this.svLeftMenu = svLeftMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResidemenuCustomLeftScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and false, the root is inflated on its own and is not added to any view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResidemenuCustomLeftScrollviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; passing parent still lets the inflater build layout
        // params for the root from it, and the attach, when asked for, is done by the addView call
        // below.
        View root = inflater.inflate(R.layout.residemenu_custom_left_scrollview, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResidemenuCustomLeftScrollviewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks out with id still set to the ID that failed; if
        // rl_header is absent, the message names rl_header's resource and sv_left_menu is never
        // looked up.
        missingId: {
            id = R.id.layout_left_menu;
            LinearLayout layoutLeftMenu = ViewBindings.findChildViewById(rootView, id);
            if (layoutLeftMenu == null) {
                break missingId;
            }

            id = R.id.left_menu_img_profile;
            ImageView leftMenuImgProfile = ViewBindings.findChildViewById(rootView, id);
            if (leftMenuImgProfile == null) {
                break missingId;
            }

            id = R.id.left_menu_txt_fullname;
            TextView leftMenuTxtFullname = ViewBindings.findChildViewById(rootView, id);
            if (leftMenuTxtFullname == null) {
                break missingId;
            }

            id = R.id.left_menu_txt_username;
            TextView leftMenuTxtUsername = ViewBindings.findChildViewById(rootView, id);
            if (leftMenuTxtUsername == null) {
                break missingId;
            }

            id = R.id.rl_header;
            RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
            if (rlHeader == null) {
                break missingId;
            }

            id = R.id.sv_left_menu;
            ScrollView svLeftMenu = ViewBindings.findChildViewById(rootView, id);
            if (svLeftMenu == null) {
                break missingId;
            }

            // The root is cast, so the layout's root must be a RelativeLayout for this to succeed.
            return new ResidemenuCustomLeftScrollviewBinding((RelativeLayout) rootView,
                    layoutLeftMenu, leftMenuImgProfile, leftMenuTxtFullname, leftMenuTxtUsername,
                    rlHeader, svLeftMenu);
        }
        // getResourceName turns the int ID into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
