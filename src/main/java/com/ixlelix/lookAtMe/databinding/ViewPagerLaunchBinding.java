/*
 * Gives typed access to the view_pager_launch layout, a RelativeLayout root holding two nested
 * RelativeLayouts, a linear layout, an image, a Lottie animation view and two text views. inflate
 * builds the layout, adds the root to a parent only when asked and passes it to bind. bind
 * searches beneath the root for the seven children in a fixed order and builds the binding only
 * when all are present, otherwise throwing a NullPointerException that names the first missing
 * view.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlelix.lookAtMe.R;

public final class ViewPagerLaunchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * launchRlHeader and launchRlHeaderParent are each found by searching from the root, so bind
     * does not depend on how the two are nested.
     */
    @NonNull
    public final RelativeLayout launchRlHeader;

    @NonNull
    public final RelativeLayout launchRlHeaderParent;

    @NonNull
    public final LinearLayout viewPagerLaunchFooter;

    @NonNull
    public final ImageView viewPagerLaunchImg;

    @NonNull
    public final LottieAnimationView viewPagerLaunchLottie;

    @NonNull
    public final TextView viewPagerLaunchTxtDescription;

    @NonNull
    public final TextView viewPagerLaunchTxtTitle;

    private ViewPagerLaunchBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout launchRlHeader, @NonNull RelativeLayout launchRlHeaderParent,
            @NonNull LinearLayout viewPagerLaunchFooter, @NonNull ImageView viewPagerLaunchImg,
            @NonNull LottieAnimationView viewPagerLaunchLottie,
            @NonNull TextView viewPagerLaunchTxtDescription,
            @NonNull TextView viewPagerLaunchTxtTitle) {
        this.rootView = rootView;
        this.launchRlHeader = launchRlHeader;
        this.launchRlHeaderParent = launchRlHeaderParent;
        this.viewPagerLaunchFooter = viewPagerLaunchFooter;
        this.viewPagerLaunchImg = viewPagerLaunchImg;
        this.viewPagerLaunchLottie = viewPagerLaunchLottie;
        this.viewPagerLaunchTxtDescription = viewPagerLaunchTxtDescription;
        this.viewPagerLaunchTxtTitle = viewPagerLaunchTxtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root is inflated standalone and the caller must add it
        // to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPagerLaunchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call; when attachToParent is true the root is added by
        // addView below, so parent must then be non-null.
        View root = inflater.inflate(R.layout.view_pager_launch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPagerLaunchBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup leave with id set to that view's ID; if
        // view_pager_launch_lottie is missing, the description and title lookups never run and the
        // message names view_pager_launch_lottie.
        missingId: {
            id = R.id.launch_rl_header;
            RelativeLayout launchRlHeader = ViewBindings.findChildViewById(rootView, id);
            if (launchRlHeader == null) {
                break missingId;
            }

            id = R.id.launch_rl_header_parent;
            RelativeLayout launchRlHeaderParent = ViewBindings.findChildViewById(rootView, id);
            if (launchRlHeaderParent == null) {
                break missingId;
            }

            id = R.id.view_pager_launch_footer;
            LinearLayout viewPagerLaunchFooter = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerLaunchFooter == null) {
                break missingId;
            }

            id = R.id.view_pager_launch_img;
            ImageView viewPagerLaunchImg = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerLaunchImg == null) {
                break missingId;
            }

            id = R.id.view_pager_launch_lottie;
            LottieAnimationView viewPagerLaunchLottie = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerLaunchLottie == null) {
                break missingId;
            }

            id = R.id.view_pager_launch_txt_description;
            TextView viewPagerLaunchTxtDescription = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerLaunchTxtDescription == null) {
                break missingId;
            }

            id = R.id.view_pager_launch_txt_title;
            TextView viewPagerLaunchTxtTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerLaunchTxtTitle == null) {
                break missingId;
            }

            // The cast requires the passed view to be a RelativeLayout, matching the rootView
            // field and getRoot.
            return new ViewPagerLaunchBinding((RelativeLayout) rootView, launchRlHeader,
                    launchRlHeaderParent, viewPagerLaunchFooter, viewPagerLaunchImg,
                    viewPagerLaunchLottie, viewPagerLaunchTxtDescription, viewPagerLaunchTxtTitle);
        }
        // The int ID is turned into its full resource name so the exception identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
