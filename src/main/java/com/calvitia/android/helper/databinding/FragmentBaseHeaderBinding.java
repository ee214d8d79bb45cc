/*
 * Exposes a ConstraintLayout header with a logo image and two text views as typed fields. inflate
 * produces the fragment_base_header tree and forwards it to bind. bind may also be called alone on
 * an existing header view, and FragmentSingleAccountBinding does so for its nested header. Once
 * constructed, the instance only holds the final references and does no further lookups.
 */
package com.calvitia.android.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.android.helper.R;

public final class FragmentBaseHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView serviceName;

  private FragmentBaseHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull TextView mainTitle, @NonNull TextView serviceName) {
    this.rootView = rootView;
    this.logo = logo;
    this.mainTitle = mainTitle;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached header: with no parent, no container supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view not found.
    // For example, a missing main_title leaves id at R.id.main_title, and the message ends in that
    // resource's name.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other view type here
      // throws ClassCastException.
      return new FragmentBaseHeaderBinding((ConstraintLayout) rootView, logo, mainTitle,
          serviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
