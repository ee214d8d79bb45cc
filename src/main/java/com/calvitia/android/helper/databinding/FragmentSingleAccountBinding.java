/*
 * Binds the fragment_single_account layout: a ConstraintLayout root with a continue button, a
 * credential row with its texts and lock icon, a sign-in options text, and a nested header. The
 * header is an included layout, so bind finds its root view and delegates to
 * FragmentBaseHeaderBinding.bind, storing that binding instead of a plain view. inflate builds the
 * tree and calls bind, and the instance holds only references set once in the constructor.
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

import com.google.android.material.button.MaterialButton;
import com.calvitia.android.helper.R;

public final class FragmentSingleAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ConstraintLayout credentialItem;

  @NonNull
  public final TextView credentialType;

  @NonNull
  public final TextView credentialTypeDescription;

  /**
   * Nested binding for the header subtree; its logo, mainTitle and serviceName are reached through
   * this field, not directly on this class.
   */
  @NonNull
  public final FragmentBaseHeaderBinding header;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView signInOptionsButton;

  @NonNull
  public final TextView userName;

  private FragmentSingleAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull ConstraintLayout credentialItem,
      @NonNull TextView credentialType, @NonNull TextView credentialTypeDescription,
      @NonNull FragmentBaseHeaderBinding header, @NonNull ImageView lockIcon,
      @NonNull TextView signInOptionsButton, @NonNull TextView userName) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.credentialItem = credentialItem;
    this.credentialType = credentialType;
    this.credentialTypeDescription = credentialTypeDescription;
    this.header = header;
    this.lockIcon = lockIcon;
    this.signInOptionsButton = signInOptionsButton;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_single_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // This credential_item is bound as a ConstraintLayout, whereas ItemSignInOptionBinding binds
      // the same id through ItemCredentialBinding. The credential_type,
      // credential_type_description, lock_icon and user_name lookups below each search the whole
      // root.
      id = R.id.credential_item;
      ConstraintLayout credentialItem = ViewBindings.findChildViewById(rootView, id);
      if (credentialItem == null) {
        break missingId;
      }

      id = R.id.credential_type;
      TextView credentialType = ViewBindings.findChildViewById(rootView, id);
      if (credentialType == null) {
        break missingId;
      }

      id = R.id.credential_type_description;
      TextView credentialTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (credentialTypeDescription == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View, because only the nested bind below decides what types the header
      // root and its children must have.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before lock_icon is checked and throws its own NullPointerException
      // if logo, main_title or service_name is missing. So a layout lacking both the header's logo
      // and lock_icon reports R.id.logo, not R.id.lock_icon. It also casts the header root to
      // ConstraintLayout.
      FragmentBaseHeaderBinding headerBinding = FragmentBaseHeaderBinding.bind(header);

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.sign_in_options_button;
      TextView signInOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (signInOptionsButton == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new FragmentSingleAccountBinding((ConstraintLayout) rootView, continueButton,
          credentialItem, credentialType, credentialTypeDescription, headerBinding, lockIcon,
          signInOptionsButton, userName);
    }
    // id holds the last id assigned before the break. Header failures never reach here, because
    // they throw from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
