/*
 * Gives typed access to the views of fragment_tags_and_filter: a banner card and frame, a list,
 * and a SmartRefreshLayout from the scwang refresh library, all under a RelativeLayout root. The
 * two inflate overloads build the layout and feed its root to bind. bind can also wrap a tree
 * inflated elsewhere. The object is constructed only after all four lookups succeed, so each
 * public field is non-null for the object's life.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentTagsAndFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bannerAdParent;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RecyclerView tagsAndFiltersRcy;

  /**
   * Typed as the library's SmartRefreshLayout, so the layout must declare that class or a subclass
   * under this id; any other widget there makes the typed assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout tagsAndFiltersRefresh;

  private FragmentTagsAndFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView bannerAdParent, @NonNull FrameLayout bannerContainer,
      @NonNull RecyclerView tagsAndFiltersRcy, @NonNull SmartRefreshLayout tagsAndFiltersRefresh) {
    this.rootView = rootView;
    this.bannerAdParent = bannerAdParent;
    this.bannerContainer = bannerContainer;
    this.tagsAndFiltersRcy = tagsAndFiltersRcy;
    this.tagsAndFiltersRefresh = tagsAndFiltersRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagsAndFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagsAndFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tags_and_filter, parent, false);
    // attachToParent true with a null parent would fail on this call, so the two arguments must
    // agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagsAndFilterBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    // Each lookup writes its id into the shared local before searching, so when a break fires, id
    // names exactly the view that was not found.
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

      id = R.id.tags_and_filters_rcy;
      RecyclerView tagsAndFiltersRcy = ViewBindings.findChildViewById(rootView, id);
      if (tagsAndFiltersRcy == null) {
        break missingId;
      }

      id = R.id.tags_and_filters_refresh;
      SmartRefreshLayout tagsAndFiltersRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tagsAndFiltersRefresh == null) {
        break missingId;
      }

      return new FragmentTagsAndFilterBinding((RelativeLayout) rootView, bannerAdParent,
          bannerContainer, tagsAndFiltersRcy, tagsAndFiltersRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name; for example, a missing
    // tags_and_filters_refresh yields a message ending in id/tags_and_filters_refresh.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
