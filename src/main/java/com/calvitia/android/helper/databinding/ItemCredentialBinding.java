/*
 * Wraps one credential row: a LinearLayout root with type and description texts, a lock image and
 * a user-name text. It serves both as a standalone layout through inflate and as a nested binding,
 * which ItemSignInOptionBinding builds by calling bind on the credential_item view it finds. bind
 * checks the four children in order and builds the instance only when all exist.
 */
package com.calvitia.android.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.android.helper.R;

public final class ItemCredentialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView credentialType;

  @NonNull
  public final TextView credentialTypeDescription;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView userName;

  private ItemCredentialBinding(@NonNull LinearLayout rootView, @NonNull TextView credentialType,
      @NonNull TextView credentialTypeDescription, @NonNull ImageView lockIcon,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.credentialType = credentialType;
    this.credentialTypeDescription = credentialTypeDescription;
    this.lockIcon = lockIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCredentialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCredentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, still supplies layout params. With attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.item_credential, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCredentialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ItemCredentialBinding((LinearLayout) rootView, credentialType,
          credentialTypeDescription, lockIcon, userName);
    }
    // Example: a row with credential_type and credential_type_description but no lock_icon leaves
    // id at R.id.lock_icon, so the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
