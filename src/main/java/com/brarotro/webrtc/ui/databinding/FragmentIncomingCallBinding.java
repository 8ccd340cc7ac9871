/*
 * Gives typed access to the eight child views of the fragment_incoming_call layout and to its
 * root, which appears both as rootView and as the public background field. Both inflate methods
 * inflate the layout and pass its root to bind, which looks up each required id in field order and
 * either returns a fully populated binding or throws naming the first id it could not find.
 */
package com.brarotro.webrtc.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotro.webrtc.ui.R;
import com.brarotro.webrtc.ui.view.CircleImageButton;

public final class FragmentIncomingCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton accept;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final Guideline bottomQuarterGuideline;

  @NonNull
  public final TextView customHeadline;

  @NonNull
  public final TextView customMessage;

  @NonNull
  public final CircleImageButton decline;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final Guideline topQuarterGuideline;

  private FragmentIncomingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton accept, @NonNull ConstraintLayout background,
      @NonNull Guideline bottomQuarterGuideline, @NonNull TextView customHeadline,
      @NonNull TextView customMessage, @NonNull CircleImageButton decline, @NonNull ImageView logo,
      @NonNull TextView name, @NonNull Guideline topQuarterGuideline) {
    this.rootView = rootView;
    this.accept = accept;
    this.background = background;
    this.bottomQuarterGuideline = bottomQuarterGuideline;
    this.customHeadline = customHeadline;
    this.customMessage = customMessage;
    this.decline = decline;
    this.logo = logo;
    this.name = name;
    this.topQuarterGuideline = topQuarterGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is detached, gets no container
    // layout params, and the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent; attaching
    // is then done by hand, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_incoming_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomingCallBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.accept;
      // findChildViewById looks only below rootView and returns null on no match, which turns into
      // the break below rather than an exception here.
      CircleImageButton accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      // background is the root cast to ConstraintLayout, not a looked-up child, so it is never
      // reported missing, and a root of another type fails here with ClassCastException.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.bottomQuarterGuideline;
      Guideline bottomQuarterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomQuarterGuideline == null) {
        break missingId;
      }

      id = R.id.customHeadline;
      TextView customHeadline = ViewBindings.findChildViewById(rootView, id);
      if (customHeadline == null) {
        break missingId;
      }

      id = R.id.customMessage;
      TextView customMessage = ViewBindings.findChildViewById(rootView, id);
      if (customMessage == null) {
        break missingId;
      }

      id = R.id.decline;
      CircleImageButton decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.topQuarterGuideline;
      Guideline topQuarterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topQuarterGuideline == null) {
        break missingId;
      }

      return new FragmentIncomingCallBinding((ConstraintLayout) rootView, accept, background,
          bottomQuarterGuideline, customHeadline, customMessage, decline, logo, name,
          topQuarterGuideline);
    }
    // Reached only via a break, with id still set to the lookup that failed; getResourceName turns
    // it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
