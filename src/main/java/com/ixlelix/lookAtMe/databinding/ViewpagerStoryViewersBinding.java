/*
 * Wraps the viewpager_story_viewers layout, whose RelativeLayout root holds one text view, and
 * exposes that text view as a field. inflate creates the layout and hands it to bind, which looks
 * the text view up by ID and throws if it is absent.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class ViewpagerStoryViewersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewpagerText;

  private ViewpagerStoryViewersBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView viewpagerText) {
    this.rootView = rootView;
    this.viewpagerText = viewpagerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerStoryViewersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerStoryViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so a true attachToParent needs a non-null parent;
    // parent is still passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.viewpager_story_viewers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerStoryViewersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewpager_text;
      TextView viewpagerText = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerText == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout for this cast.
      return new ViewpagerStoryViewersBinding((RelativeLayout) rootView, viewpagerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
