/*
 * Binds the fragment_cognitive layout: a floating action button, a text input, a RecyclerView, a
 * count text and two containers, all under a RelativeLayout root. Both inflate overloads end in
 * bind, which resolves the six children once in a fixed order. It builds the binding only if each
 * one is present; otherwise it throws NullPointerException naming the first missing ID. Callers
 * then read the public fields rather than searching the tree again.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlelix.lookAtMe.R;

public final class FragmentCognitiveBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FloatingActionButton cognitiveBtnBuyProduct;

  public final EditText cognitiveEdt;

  public final FrameLayout cognitiveFrameLayout;

  public final RecyclerView cognitiveRcy;

  public final RelativeLayout cognitiveRlSearch;

  public final TextView cognitiveTxtHappinessCount;

  private FragmentCognitiveBinding(RelativeLayout rootView,
      FloatingActionButton cognitiveBtnBuyProduct, EditText cognitiveEdt,
      FrameLayout cognitiveFrameLayout, RecyclerView cognitiveRcy,
      RelativeLayout cognitiveRlSearch, TextView cognitiveTxtHappinessCount) {
    this.rootView = rootView;
    this.cognitiveBtnBuyProduct = cognitiveBtnBuyProduct;
    this.cognitiveEdt = cognitiveEdt;
    this.cognitiveFrameLayout = cognitiveFrameLayout;
    this.cognitiveRcy = cognitiveRcy;
    this.cognitiveRlSearch = cognitiveRlSearch;
    this.cognitiveTxtHappinessCount = cognitiveTxtHappinessCount;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Skips the parent, so the root's layout_ attributes are not applied and the view is not
   * attached; use the three-argument overload when a container is known.
   */
  public static FragmentCognitiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCognitiveBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the inflater only borrows parent's layout params. Attachment is
    // done by addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cognitive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCognitiveBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Every failed check breaks with id left at that lookup. If the button, input and frame layout
    // are found but cognitive_rcy is not, the message names cognitive_rcy and the last two
    // searches are skipped.
    missingId: {
      id = R.id.cognitive_btn_buy_product;
      FloatingActionButton cognitiveBtnBuyProduct = ViewBindings.findChildViewById(rootView, id);
      if (cognitiveBtnBuyProduct == null) {
        break missingId;
      }

      id = R.id.cognitive_edt;
      EditText cognitiveEdt = ViewBindings.findChildViewById(rootView, id);
      if (cognitiveEdt == null) {
        break missingId;
      }

      id = R.id.cognitive_frameLayout;
      FrameLayout cognitiveFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cognitiveFrameLayout == null) {
        break missingId;
      }

      id = R.id.cognitive_rcy;
      RecyclerView cognitiveRcy = ViewBindings.findChildViewById(rootView, id);
      if (cognitiveRcy == null) {
        break missingId;
      }

      id = R.id.cognitive_rl_search;
      RelativeLayout cognitiveRlSearch = ViewBindings.findChildViewById(rootView, id);
      if (cognitiveRlSearch == null) {
        break missingId;
      }

      id = R.id.cognitive_txt_happiness_count;
      TextView cognitiveTxtHappinessCount = ViewBindings.findChildViewById(rootView, id);
      if (cognitiveTxtHappinessCount == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another type throws ClassCastException on this cast.
      return new FragmentCognitiveBinding((RelativeLayout) rootView, cognitiveBtnBuyProduct,
          cognitiveEdt, cognitiveFrameLayout, cognitiveRcy, cognitiveRlSearch,
          cognitiveTxtHappinessCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
