/*
 * Binds the circleBackground and icon image views of widget_circle_image_button for a container
 * into which that layout is inflated. Because inflate adds the views to parent and binds parent,
 * getRoot returns the caller's own container. bind checks circleBackground first, so if both ids
 * are missing the error names circleBackground.
 */
package com.brarotro.webrtc.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotro.webrtc.ui.R;

public final class WidgetCircleImageButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView circleBackground;

  @NonNull
  public final ImageView icon;

  private WidgetCircleImageButtonBinding(@NonNull View rootView,
      @NonNull ImageView circleBackground, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.circleBackground = circleBackground;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCircleImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime; this check fails fast with a message naming
    // the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag the inflater attaches the views to parent, which
    // is why bind then receives parent rather than the result of inflate.
    inflater.inflate(R.layout.widget_circle_image_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCircleImageButtonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.circleBackground;
      ImageView circleBackground = ViewBindings.findChildViewById(rootView, id);
      if (circleBackground == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new WidgetCircleImageButtonBinding(rootView, circleBackground, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
