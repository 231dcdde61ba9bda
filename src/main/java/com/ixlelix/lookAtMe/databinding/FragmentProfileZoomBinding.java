/*
 * Binds the fragment_profile_zoom layout and exposes eight required children of its RelativeLayout
 * root. They include an EditText, an ImageButton, a PhotoView from the PhotoView library, a
 * RecyclerView and two nested RelativeLayouts. inflate builds the tree and passes it to bind,
 * which looks up the eight IDs in field order. bind then either builds the binding through the
 * private constructor or throws, naming the first absent ID; after construction the final fields
 * never change.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixlelix.lookAtMe.R;

public final class FragmentProfileZoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bannerAdParent;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final EditText profileZoomEdt;

  @NonNull
  public final ImageButton profileZoomImbMedia;

  /**
   * Typed as PhotoView, so the view with ID profile_zoom_img_media must be that class or a
   * subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final PhotoView profileZoomImgMedia;

  @NonNull
  public final RecyclerView profileZoomRcy;

  /**
   * This and profile_zoom_rl_search are RelativeLayouts like the root, but they are separate views
   * found by their own IDs, not the root itself.
   */
  @NonNull
  public final RelativeLayout profileZoomRlMedia;

  @NonNull
  public final RelativeLayout profileZoomRlSearch;

  /**
   * The eight view arguments are stored as given, and bind is the only caller.
   */
  private FragmentProfileZoomBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView bannerAdParent, @NonNull FrameLayout bannerContainer,
      @NonNull EditText profileZoomEdt, @NonNull ImageButton profileZoomImbMedia,
      @NonNull PhotoView profileZoomImgMedia, @NonNull RecyclerView profileZoomRcy,
      @NonNull RelativeLayout profileZoomRlMedia, @NonNull RelativeLayout profileZoomRlSearch) {
    this.rootView = rootView;
    this.bannerAdParent = bannerAdParent;
    this.bannerContainer = bannerContainer;
    this.profileZoomEdt = profileZoomEdt;
    this.profileZoomImbMedia = profileZoomImbMedia;
    this.profileZoomImgMedia = profileZoomImgMedia;
    this.profileZoomRcy = profileZoomRcy;
    this.profileZoomRlMedia = profileZoomRlMedia;
    this.profileZoomRlSearch = profileZoomRlSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the returned view as the layout root. Attaching, when asked for, happens on
    // the next lines, so bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_profile_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileZoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the view about to be sought. For example, when
    // profile_zoom_edt is missing, the first two lookups succeed, the third breaks, and id still
    // holds profile_zoom_edt for the message below.
    missingId: {
      id = R.id.banner_ad_parent;
      CardView bannerAdParent = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdParent == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.profile_zoom_edt;
      EditText profileZoomEdt = ViewBindings.findChildViewById(rootView, id);
      if (profileZoomEdt == null) {
        break missingId;
      }

      id = R.id.profile_zoom_imb_media;
      ImageButton profileZoomImbMedia = ViewBindings.findChildViewById(rootView, id);
      if (profileZoomImbMedia == null) {
        break missingId;
      }

      id = R.id.profile_zoom_img_media;
      PhotoView profileZoomImgMedia = ViewBindings.findChildViewById(rootView, id);
      if (profileZoomImgMedia == null) {
        break missingId;
      }

      id = R.id.profile_zoom_rcy;
      RecyclerView profileZoomRcy = ViewBindings.findChildViewById(rootView, id);
      if (profileZoomRcy == null) {
        break missingId;
      }

      id = R.id.profile_zoom_rl_media;
      RelativeLayout profileZoomRlMedia = ViewBindings.findChildViewById(rootView, id);
      if (profileZoomRlMedia == null) {
        break missingId;
      }

      id = R.id.profile_zoom_rl_search;
      RelativeLayout profileZoomRlSearch = ViewBindings.findChildViewById(rootView, id);
      if (profileZoomRlSearch == null) {
        break missingId;
      }

      // Argument order must match the constructor. The two RelativeLayout children come last,
      // media before search, and swapping them would compile without error.
      return new FragmentProfileZoomBinding((RelativeLayout) rootView, bannerAdParent,
          bannerContainer, profileZoomEdt, profileZoomImbMedia, profileZoomImgMedia, profileZoomRcy,
          profileZoomRlMedia, profileZoomRlSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
