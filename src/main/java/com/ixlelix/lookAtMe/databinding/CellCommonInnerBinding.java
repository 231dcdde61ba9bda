/*
 * Binds an inner cell layout with a RelativeLayout root and nine children: a process button, a
 * profile image, a left LinearLayout, an inner RelativeLayout, four text views for follower,
 * following, full name and media counts, and a FrameLayout. The inflate methods inflate the
 * resource and pass the root to bind. bind resolves the nine children in a fixed order, stopping
 * at the first absent one. It then casts the root and calls the private constructor. A binding
 * exists only if all nine lookups succeed.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellCommonInnerBinding implements ViewBinding {
  /**
   * The root returned by getRoot. cellCommonInnerRl is a different RelativeLayout, found by id
   * beneath this one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cellCommonInnerBtnProcess;

  @NonNull
  public final ImageView cellCommonInnerImgProfile;

  @NonNull
  public final LinearLayout cellCommonInnerLlLeftView;

  @NonNull
  public final RelativeLayout cellCommonInnerRl;

  @NonNull
  public final TextView cellCommonInnerTxtFollowerCount;

  @NonNull
  public final TextView cellCommonInnerTxtFollowingCount;

  @NonNull
  public final TextView cellCommonInnerTxtFullname;

  @NonNull
  public final TextView cellCommonInnerTxtMediaCount;

  /**
   * Its id, cell_relation_inner_fl_me, uses a different prefix from the other children, and bind
   * looks it up by exactly that id.
   */
  @NonNull
  public final FrameLayout cellRelationInnerFlMe;

  /**
   * Only bind calls this constructor, and only after all nine lookups have produced non-null
   * views, so no field can hold null.
   */
  private CellCommonInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cellCommonInnerBtnProcess, @NonNull ImageView cellCommonInnerImgProfile,
      @NonNull LinearLayout cellCommonInnerLlLeftView, @NonNull RelativeLayout cellCommonInnerRl,
      @NonNull TextView cellCommonInnerTxtFollowerCount,
      @NonNull TextView cellCommonInnerTxtFollowingCount,
      @NonNull TextView cellCommonInnerTxtFullname,
      @NonNull TextView cellCommonInnerTxtMediaCount,
      @NonNull FrameLayout cellRelationInnerFlMe) {
    this.rootView = rootView;
    this.cellCommonInnerBtnProcess = cellCommonInnerBtnProcess;
    this.cellCommonInnerImgProfile = cellCommonInnerImgProfile;
    this.cellCommonInnerLlLeftView = cellCommonInnerLlLeftView;
    this.cellCommonInnerRl = cellCommonInnerRl;
    this.cellCommonInnerTxtFollowerCount = cellCommonInnerTxtFollowerCount;
    this.cellCommonInnerTxtFollowingCount = cellCommonInnerTxtFollowingCount;
    this.cellCommonInnerTxtFullname = cellCommonInnerTxtFullname;
    this.cellCommonInnerTxtMediaCount = cellCommonInnerTxtMediaCount;
    this.cellRelationInnerFlMe = cellRelationInnerFlMe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCommonInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller gets a detached root without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCommonInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.cell_common_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCommonInnerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step writes its id into id before searching, so after a break id names the view that
    // was absent. For example, if only the media count and FrameLayout views are absent, the break
    // comes at cell_common_inner_txt_media_count, which is checked first.
    missingId: {
      // The process Button is looked up first, so if it is absent the message names it no matter
      // what else the layout lacks.
      id = R.id.cell_common_inner_btn_process;
      Button cellCommonInnerBtnProcess = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonInnerBtnProcess == null) {
        break missingId;
      }

      id = R.id.cell_common_inner_img_profile;
      ImageView cellCommonInnerImgProfile = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonInnerImgProfile == null) {
        break missingId;
      }

      id = R.id.cell_common_inner_ll_left_view;
      LinearLayout cellCommonInnerLlLeftView = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonInnerLlLeftView == null) {
        break missingId;
      }

      id = R.id.cell_common_inner_rl;
      RelativeLayout cellCommonInnerRl = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonInnerRl == null) {
        break missingId;
      }

      id = R.id.cell_common_inner_txt_follower_count;
      TextView cellCommonInnerTxtFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonInnerTxtFollowerCount == null) {
        break missingId;
      }

      id = R.id.cell_common_inner_txt_following_count;
      TextView cellCommonInnerTxtFollowingCount = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonInnerTxtFollowingCount == null) {
        break missingId;
      }

      id = R.id.cell_common_inner_txt_fullname;
      TextView cellCommonInnerTxtFullname = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonInnerTxtFullname == null) {
        break missingId;
      }

      id = R.id.cell_common_inner_txt_media_count;
      TextView cellCommonInnerTxtMediaCount = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonInnerTxtMediaCount == null) {
        break missingId;
      }

      // Checked last, so an absent FrameLayout is reported only when all eight earlier views were
      // found.
      id = R.id.cell_relation_inner_fl_me;
      FrameLayout cellRelationInnerFlMe = ViewBindings.findChildViewById(rootView, id);
      if (cellRelationInnerFlMe == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Otherwise this cast throws ClassCastException after
      // every child lookup has already succeeded.
      return new CellCommonInnerBinding((RelativeLayout) rootView, cellCommonInnerBtnProcess,
          cellCommonInnerImgProfile, cellCommonInnerLlLeftView, cellCommonInnerRl,
          cellCommonInnerTxtFollowerCount, cellCommonInnerTxtFollowingCount,
          cellCommonInnerTxtFullname, cellCommonInnerTxtMediaCount, cellRelationInnerFlMe);
    }
    // getResourceName converts the failing id into its package:type/entry name. The
    // NullPointerException carrying it is the only way bind ends without returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
