/*
 * Binds the fragment_likes_or_comments_by_hours layout, exposing a BarChart from the
 * MPAndroidChart library as a typed field under a LinearLayout root. inflate builds the tree and
 * passes it to bind. bind finds the chart by id and returns the binding, or throws naming the id
 * when it is absent.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.ixlelix.lookAtMe.R;

public final class FragmentLikesOrCommentsByHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart likesOrCommentsByHoursChart;

  private FragmentLikesOrCommentsByHoursBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart likesOrCommentsByHoursChart) {
    this.rootView = rootView;
    this.likesOrCommentsByHoursChart = likesOrCommentsByHoursChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLikesOrCommentsByHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLikesOrCommentsByHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so it happens once and only when requested;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_likes_or_comments_by_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLikesOrCommentsByHoursBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.likes_or_comments_by_hours_chart;
      // The result is assigned to a BarChart, so a view with this id that is not a BarChart or a
      // subclass of it fails with ClassCastException rather than reaching the null check.
      BarChart likesOrCommentsByHoursChart = ViewBindings.findChildViewById(rootView, id);
      if (likesOrCommentsByHoursChart == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match getRoot's return type.
      return new FragmentLikesOrCommentsByHoursBinding((LinearLayout) rootView,
          likesOrCommentsByHoursChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
