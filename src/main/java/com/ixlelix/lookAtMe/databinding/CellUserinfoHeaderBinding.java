/*
 * Turns the cell_userinfo_header layout into an object whose fields hold its views, found once by
 * ID. Both inflate methods create the view tree and hand its root to bind. bind looks up twenty
 * views in a fixed order and passes them, with the root, to the private constructor; bind can also
 * be called on a tree inflated elsewhere. Every field is final and set only in that constructor,
 * so a binding either holds all its views or is never created, because bind throws when any one of
 * them is absent.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellUserinfoHeaderBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind, held as a LinearLayout because bind casts it to that type;
   * getRoot is the only way to reach it from outside.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final FrameLayout flImgProfile;

  /**
   * The five story frames and the five story images are separate fields rather than an array, so
   * code that updates all of them has to name each one.
   */
  @NonNull
  public final FrameLayout flImgStory1;

  @NonNull
  public final FrameLayout flImgStory2;

  @NonNull
  public final FrameLayout flImgStory3;

  @NonNull
  public final FrameLayout flImgStory4;

  @NonNull
  public final FrameLayout flImgStory5;

  @NonNull
  public final ImageView imgStory1;

  @NonNull
  public final ImageView imgStory2;

  @NonNull
  public final ImageView imgStory3;

  @NonNull
  public final ImageView imgStory4;

  @NonNull
  public final ImageView imgStory5;

  @NonNull
  public final ImageView profileImgProfile;

  @NonNull
  public final LinearLayout profileLlStory;

  @NonNull
  public final ConstraintLayout profileRlMain;

  @NonNull
  public final TextView profileTxtFollowedBy;

  @NonNull
  public final TextView profileTxtFollows;

  @NonNull
  public final TextView profileTxtFullName;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView totalcoins;

  /**
   * Private, so bind is its only caller and no binding exists with a null view; it stores the
   * references it is given and does no lookup of its own.
   */
  private CellUserinfoHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView coinIcon,
      @NonNull FrameLayout flImgProfile, @NonNull FrameLayout flImgStory1,
      @NonNull FrameLayout flImgStory2, @NonNull FrameLayout flImgStory3,
      @NonNull FrameLayout flImgStory4, @NonNull FrameLayout flImgStory5,
      @NonNull ImageView imgStory1, @NonNull ImageView imgStory2, @NonNull ImageView imgStory3,
      @NonNull ImageView imgStory4, @NonNull ImageView imgStory5,
      @NonNull ImageView profileImgProfile, @NonNull LinearLayout profileLlStory,
      @NonNull ConstraintLayout profileRlMain, @NonNull TextView profileTxtFollowedBy,
      @NonNull TextView profileTxtFollows, @NonNull TextView profileTxtFullName,
      @NonNull RelativeLayout relativeLayout2, @NonNull TextView totalcoins) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.flImgProfile = flImgProfile;
    this.flImgStory1 = flImgStory1;
    this.flImgStory2 = flImgStory2;
    this.flImgStory3 = flImgStory3;
    this.flImgStory4 = flImgStory4;
    this.flImgStory5 = flImgStory5;
    this.imgStory1 = imgStory1;
    this.imgStory2 = imgStory2;
    this.imgStory3 = imgStory3;
    this.imgStory4 = imgStory4;
    this.imgStory5 = imgStory5;
    this.profileImgProfile = profileImgProfile;
    this.profileLlStory = profileLlStory;
    this.profileRlMain = profileRlMain;
    this.profileTxtFollowedBy = profileTxtFollowedBy;
    this.profileTxtFollows = profileTxtFollows;
    this.profileTxtFullName = profileTxtFullName;
    this.relativeLayout2 = relativeLayout2;
    this.totalcoins = totalcoins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout parameters from a container;
   * use the three-argument form when a parent is known.
   */
  @NonNull
  public static CellUserinfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellUserinfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. With a parent, the inflater still builds
    // layout parameters for the root, and with false it returns the layout root itself instead of
    // the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.cell_userinfo_header, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a LinearLayout and which holds all twenty
   * IDs; a root of another type fails at the cast only after every lookup has passed.
   */
  @NonNull
  public static CellUserinfoHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose ID is then reported.
    int id;
    missingId: {
      // Each step writes the ID into id before the lookup, so after a break id names the view that
      // failed; the order of these steps decides which view is reported when several are absent.
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.fl_img_profile;
      FrameLayout flImgProfile = ViewBindings.findChildViewById(rootView, id);
      if (flImgProfile == null) {
        break missingId;
      }

      id = R.id.fl_img_story1;
      FrameLayout flImgStory1 = ViewBindings.findChildViewById(rootView, id);
      if (flImgStory1 == null) {
        break missingId;
      }

      id = R.id.fl_img_story2;
      FrameLayout flImgStory2 = ViewBindings.findChildViewById(rootView, id);
      if (flImgStory2 == null) {
        break missingId;
      }

      id = R.id.fl_img_story3;
      FrameLayout flImgStory3 = ViewBindings.findChildViewById(rootView, id);
      if (flImgStory3 == null) {
        break missingId;
      }

      id = R.id.fl_img_story4;
      FrameLayout flImgStory4 = ViewBindings.findChildViewById(rootView, id);
      if (flImgStory4 == null) {
        break missingId;
      }

      id = R.id.fl_img_story5;
      FrameLayout flImgStory5 = ViewBindings.findChildViewById(rootView, id);
      if (flImgStory5 == null) {
        break missingId;
      }

      id = R.id.img_story1;
      ImageView imgStory1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStory1 == null) {
        break missingId;
      }

      id = R.id.img_story2;
      ImageView imgStory2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStory2 == null) {
        break missingId;
      }

      id = R.id.img_story3;
      ImageView imgStory3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStory3 == null) {
        break missingId;
      }

      id = R.id.img_story4;
      ImageView imgStory4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStory4 == null) {
        break missingId;
      }

      id = R.id.img_story5;
      ImageView imgStory5 = ViewBindings.findChildViewById(rootView, id);
      if (imgStory5 == null) {
        break missingId;
      }

      id = R.id.profile_img_profile;
      ImageView profileImgProfile = ViewBindings.findChildViewById(rootView, id);
      if (profileImgProfile == null) {
        break missingId;
      }

      id = R.id.profile_ll_story;
      LinearLayout profileLlStory = ViewBindings.findChildViewById(rootView, id);
      if (profileLlStory == null) {
        break missingId;
      }

      id = R.id.profile_rl_main;
      ConstraintLayout profileRlMain = ViewBindings.findChildViewById(rootView, id);
      if (profileRlMain == null) {
        break missingId;
      }

      id = R.id.profile_txt_followed_by;
      TextView profileTxtFollowedBy = ViewBindings.findChildViewById(rootView, id);
      if (profileTxtFollowedBy == null) {
        break missingId;
      }

      id = R.id.profile_txt_follows;
      TextView profileTxtFollows = ViewBindings.findChildViewById(rootView, id);
      if (profileTxtFollows == null) {
        break missingId;
      }

      id = R.id.profile_txt_full_name;
      TextView profileTxtFullName = ViewBindings.findChildViewById(rootView, id);
      if (profileTxtFullName == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      // Last of twenty lookups: if only totalcoins is missing, the nineteen steps above succeed,
      // this one breaks out, and the message ends with the entry name id/totalcoins.
      id = R.id.totalcoins;
      TextView totalcoins = ViewBindings.findChildViewById(rootView, id);
      if (totalcoins == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view; the cast to LinearLayout is
      // unchecked, so a different root type throws ClassCastException here.
      return new CellUserinfoHeaderBinding((LinearLayout) rootView, coinIcon, flImgProfile,
          flImgStory1, flImgStory2, flImgStory3, flImgStory4, flImgStory5, imgStory1, imgStory2,
          imgStory3, imgStory4, imgStory5, profileImgProfile, profileLlStory, profileRlMain,
          profileTxtFollowedBy, profileTxtFollows, profileTxtFullName, relativeLayout2, totalcoins);
    }
    // Resolves the numeric ID of the failed step to its full resource name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with that name appended; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
