/*
 * Binds the cell_media_dash_hours layout to six final fields: a FrameLayout root containing two
 * icons, a RelativeLayout, and count, hour and title texts. inflate builds the tree and hands it
 * to bind. bind searches the six ids in a fixed order, keeping id at the current lookup, so it can
 * throw a NullPointerException naming the first absent view or else construct the binding. The
 * fields are set once, in the private constructor, which only bind calls.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

/**
 * View binding for the cell_media_dash_hours layout.
 */
public final class CellMediaDashHoursBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cellMediaHoursImgIcon;

  @NonNull
  public final ImageView cellMediaHoursImgRightIcon;

  /**
   * A nested RelativeLayout found by id beneath the root, separate from the FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout cellMediaHoursRlMain;

  @NonNull
  public final TextView cellMediaHoursTxtCount;

  @NonNull
  public final TextView cellMediaHoursTxtHour;

  @NonNull
  public final TextView cellMediaHoursTxtTitle;

  private CellMediaDashHoursBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cellMediaHoursImgIcon, @NonNull ImageView cellMediaHoursImgRightIcon,
      @NonNull RelativeLayout cellMediaHoursRlMain, @NonNull TextView cellMediaHoursTxtCount,
      @NonNull TextView cellMediaHoursTxtHour, @NonNull TextView cellMediaHoursTxtTitle) {
    this.rootView = rootView;
    this.cellMediaHoursImgIcon = cellMediaHoursImgIcon;
    this.cellMediaHoursImgRightIcon = cellMediaHoursImgRightIcon;
    this.cellMediaHoursRlMain = cellMediaHoursRlMain;
    this.cellMediaHoursTxtCount = cellMediaHoursTxtCount;
    this.cellMediaHoursTxtHour = cellMediaHoursTxtHour;
    this.cellMediaHoursTxtTitle = cellMediaHoursTxtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMediaDashHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout params have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMediaDashHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_media_dash_hours, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a lookup then throws, the partly bound view stays in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMediaDashHoursBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, right icon, main layout, count, hour, title. If the hour and title texts
    // are both absent, the count lookup succeeds, the hour lookup breaks, and the exception names
    // cell_media_hours_txt_hour.
    missingId: {
      id = R.id.cell_media_hours_img_icon;
      ImageView cellMediaHoursImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaHoursImgIcon == null) {
        break missingId;
      }

      id = R.id.cell_media_hours_img_right_icon;
      ImageView cellMediaHoursImgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaHoursImgRightIcon == null) {
        break missingId;
      }

      id = R.id.cell_media_hours_rl_main;
      RelativeLayout cellMediaHoursRlMain = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaHoursRlMain == null) {
        break missingId;
      }

      id = R.id.cell_media_hours_txt_count;
      TextView cellMediaHoursTxtCount = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaHoursTxtCount == null) {
        break missingId;
      }

      id = R.id.cell_media_hours_txt_hour;
      TextView cellMediaHoursTxtHour = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaHoursTxtHour == null) {
        break missingId;
      }

      id = R.id.cell_media_hours_txt_title;
      TextView cellMediaHoursTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaHoursTxtTitle == null) {
        break missingId;
      }

      return new CellMediaDashHoursBinding((FrameLayout) rootView, cellMediaHoursImgIcon,
          cellMediaHoursImgRightIcon, cellMediaHoursRlMain, cellMediaHoursTxtCount,
          cellMediaHoursTxtHour, cellMediaHoursTxtTitle);
    }
    // getResourceName yields the package:id/name form, so the message carries the readable name
    // rather than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
