/*
 * Holds typed references to the twelve child views with IDs in the view_sc_alert layout: a title,
 * a description, an icon, a large image, three buttons and several container layouts. The two
 * inflate overloads create the layout and pass it to bind, which looks up every child by ID in the
 * order listed and returns a binding only if all twelve exist; otherwise it throws. The fields are
 * final and set once in the private constructor, so a binding keeps the same view instances for
 * its whole lifetime.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class ViewScAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alertBigimage;

  @NonNull
  public final Button alertButtonNegative;

  @NonNull
  public final Button alertButtonNeutral;

  @NonNull
  public final Button alertButtonPositive;

  @NonNull
  public final LinearLayout alertCustomView;

  @NonNull
  public final TextView alertDescription;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final RelativeLayout alertParent;

  @NonNull
  public final RelativeLayout alertRoundedBg;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final LinearLayout textFieldParent;

  @NonNull
  public final LinearLayout whiteBg;

  /**
   * Only bind calls this, and it does so only after finding every argument in the layout, so no
   * field is ever null.
   */
  private ViewScAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageView alertBigimage,
      @NonNull Button alertButtonNegative, @NonNull Button alertButtonNeutral,
      @NonNull Button alertButtonPositive, @NonNull LinearLayout alertCustomView,
      @NonNull TextView alertDescription, @NonNull ImageView alertIcon,
      @NonNull RelativeLayout alertParent, @NonNull RelativeLayout alertRoundedBg,
      @NonNull TextView alertTitle, @NonNull LinearLayout textFieldParent,
      @NonNull LinearLayout whiteBg) {
    this.rootView = rootView;
    this.alertBigimage = alertBigimage;
    this.alertButtonNegative = alertButtonNegative;
    this.alertButtonNeutral = alertButtonNeutral;
    this.alertButtonPositive = alertButtonPositive;
    this.alertCustomView = alertCustomView;
    this.alertDescription = alertDescription;
    this.alertIcon = alertIcon;
    this.alertParent = alertParent;
    this.alertRoundedBg = alertRoundedBg;
    this.alertTitle = alertTitle;
    this.textFieldParent = textFieldParent;
    this.whiteBg = whiteBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to add the root view and supply
    // its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation rather than by the inflater; passing parent still
    // gives the root its layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_sc_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScAlertBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the first view that was
    // not found. For example, if alert_custom_view is absent, id already holds
    // R.id.alert_custom_view when the break happens, the four lookups before it have succeeded,
    // and the seven after it are skipped.
    missingId: {
      id = R.id.alert_bigimage;
      ImageView alertBigimage = ViewBindings.findChildViewById(rootView, id);
      if (alertBigimage == null) {
        break missingId;
      }

      id = R.id.alert_button_negative;
      Button alertButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonNegative == null) {
        break missingId;
      }

      id = R.id.alert_button_neutral;
      Button alertButtonNeutral = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonNeutral == null) {
        break missingId;
      }

      id = R.id.alert_button_positive;
      Button alertButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (alertButtonPositive == null) {
        break missingId;
      }

      id = R.id.alert_custom_view;
      LinearLayout alertCustomView = ViewBindings.findChildViewById(rootView, id);
      if (alertCustomView == null) {
        break missingId;
      }

      id = R.id.alert_description;
      TextView alertDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertDescription == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alert_parent;
      RelativeLayout alertParent = ViewBindings.findChildViewById(rootView, id);
      if (alertParent == null) {
        break missingId;
      }

      id = R.id.alert_rounded_bg;
      RelativeLayout alertRoundedBg = ViewBindings.findChildViewById(rootView, id);
      if (alertRoundedBg == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.text_field_parent;
      LinearLayout textFieldParent = ViewBindings.findChildViewById(rootView, id);
      if (textFieldParent == null) {
        break missingId;
      }

      id = R.id.white_bg;
      LinearLayout whiteBg = ViewBindings.findChildViewById(rootView, id);
      if (whiteBg == null) {
        break missingId;
      }

      // Casting here needs the layout's root to be a LinearLayout; any other root type fails the
      // cast.
      return new ViewScAlertBinding((LinearLayout) rootView, alertBigimage, alertButtonNegative,
          alertButtonNeutral, alertButtonPositive, alertCustomView, alertDescription, alertIcon,
          alertParent, alertRoundedBg, alertTitle, textFieldParent, whiteBg);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
