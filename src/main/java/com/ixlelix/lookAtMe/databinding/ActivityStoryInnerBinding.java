/*
 * Binds the activity_story_inner layout: the ConstraintLayout root and five child views are found
 * by id and kept in public final fields. The inflate overloads inflate the layout, optionally
 * attach it to a parent, and hand the root to bind. bind checks the five ids one after another and
 * only then builds the instance, so a returned binding has every view present. If a view is
 * missing, bind throws a NullPointerException that names the missing id.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixlelix.lookAtMe.R;

/**
 * Only bind can create an instance, so every field always refers to a view inside rootView.
 */
public final class ActivityStoryInnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activityStoryInnerLl;

  @NonNull
  public final Button activityStoryInnerMessageBtn;

  /**
   * The ViewPager is only located; this class sets no adapter and no page listener on it.
   */
  @NonNull
  public final ViewPager activityStoryInnerVp;

  /**
   * Declared as a plain View, so any view type with this id is accepted and the type check in bind
   * cannot fail for it.
   */
  @NonNull
  public final View activityStoryMainBg;

  @NonNull
  public final ImageView storyInnerImgMessage;

  private ActivityStoryInnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activityStoryInnerLl, @NonNull Button activityStoryInnerMessageBtn,
      @NonNull ViewPager activityStoryInnerVp, @NonNull View activityStoryMainBg,
      @NonNull ImageView storyInnerImgMessage) {
    this.rootView = rootView;
    this.activityStoryInnerLl = activityStoryInnerLl;
    this.activityStoryInnerMessageBtn = activityStoryInnerMessageBtn;
    this.activityStoryInnerVp = activityStoryInnerVp;
    this.activityStoryMainBg = activityStoryMainBg;
    this.storyInnerImgMessage = storyInnerImgMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params; false leaves attaching to the explicit
    // step below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_story_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryInnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block with id still set to that lookup's id. The only
    // way past the block is through a missing view.
    missingId: {
      id = R.id.activity_story_inner_ll;
      LinearLayout activityStoryInnerLl = ViewBindings.findChildViewById(rootView, id);
      if (activityStoryInnerLl == null) {
        break missingId;
      }

      id = R.id.activity_story_inner_message_btn;
      Button activityStoryInnerMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityStoryInnerMessageBtn == null) {
        break missingId;
      }

      id = R.id.activity_story_inner_vp;
      ViewPager activityStoryInnerVp = ViewBindings.findChildViewById(rootView, id);
      if (activityStoryInnerVp == null) {
        break missingId;
      }

      id = R.id.activity_story_main_bg;
      View activityStoryMainBg = ViewBindings.findChildViewById(rootView, id);
      if (activityStoryMainBg == null) {
        break missingId;
      }

      id = R.id.story_inner_img_message;
      ImageView storyInnerImgMessage = ViewBindings.findChildViewById(rootView, id);
      if (storyInnerImgMessage == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, even though no child lookup depends
      // on the root's type.
      return new ActivityStoryInnerBinding((ConstraintLayout) rootView, activityStoryInnerLl,
          activityStoryInnerMessageBtn, activityStoryInnerVp, activityStoryMainBg,
          storyInnerImgMessage);
    }
    // The checks follow the alphabetical order of the id names, so if several views are absent
    // only the first is named. getResourceName renders the id in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
