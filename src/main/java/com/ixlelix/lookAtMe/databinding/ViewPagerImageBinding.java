/*
 * Gives typed access to the view_pager_image layout, a RelativeLayout root holding an image, two
 * image buttons, a text view and a Lottie animation view. inflate builds the layout, adds its root
 * to a parent only when asked, and passes the root to bind. bind looks up the five children by ID
 * in a fixed order and builds the binding only when every one exists; otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlelix.lookAtMe.R;

public final class ViewPagerImageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView viewPagerImage;

    @NonNull
    public final ImageButton viewPagerImageImb;

    @NonNull
    public final ImageButton viewPagerImageImbShare;

    @NonNull
    public final TextView viewPagerImageTxt;

    /**
     * A LottieAnimationView from the Lottie library, found by ID the same way as the plain Android
     * views.
     */
    @NonNull
    public final LottieAnimationView viewPagerLottie;

    private ViewPagerImageBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView viewPagerImage, @NonNull ImageButton viewPagerImageImb,
            @NonNull ImageButton viewPagerImageImbShare, @NonNull TextView viewPagerImageTxt,
            @NonNull LottieAnimationView viewPagerLottie) {
        this.rootView = rootView;
        this.viewPagerImage = viewPagerImage;
        this.viewPagerImageImb = viewPagerImageImb;
        this.viewPagerImageImbShare = viewPagerImageImbShare;
        this.viewPagerImageTxt = viewPagerImageTxt;
        this.viewPagerLottie = viewPagerLottie;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPagerImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true the root is added by addView
        // below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.view_pager_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPagerImageBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id naming that view; if view_pager_image_imb_share is
        // missing, the text and Lottie lookups are skipped and the message names
        // view_pager_image_imb_share.
        missingId: {
            id = R.id.view_pager_image;
            ImageView viewPagerImage = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerImage == null) {
                break missingId;
            }

            id = R.id.view_pager_image_imb;
            ImageButton viewPagerImageImb = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerImageImb == null) {
                break missingId;
            }

            id = R.id.view_pager_image_imb_share;
            ImageButton viewPagerImageImbShare = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerImageImbShare == null) {
                break missingId;
            }

            id = R.id.view_pager_image_txt;
            TextView viewPagerImageTxt = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerImageTxt == null) {
                break missingId;
            }

            id = R.id.view_pager_lottie;
            LottieAnimationView viewPagerLottie = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerLottie == null) {
                break missingId;
            }

            // The cast requires the passed view to be a RelativeLayout, matching getRoot's type.
            return new ViewPagerImageBinding((RelativeLayout) rootView, viewPagerImage,
                    viewPagerImageImb, viewPagerImageImbShare, viewPagerImageTxt, viewPagerLottie);
        }
        // getResourceName turns the failing int ID into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
