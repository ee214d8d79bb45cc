/*
 * Binds the fragment_credential_list layout: a LinearLayout root holding a RecyclerView and a text
 * view, both required. inflate creates the tree and passes it to bind. bind checks the two
 * children in order, credential_list first, and wraps them with the root in a new instance.
 */
package com.calvitia.android.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.android.helper.R;

public final class FragmentCredentialListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView credentialList;

  @NonNull
  public final TextView signInOptionsButton;

  private FragmentCredentialListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView credentialList, @NonNull TextView signInOptionsButton) {
    this.rootView = rootView;
    this.credentialList = credentialList;
    this.signInOptionsButton = signInOptionsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCredentialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCredentialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_credential_list, parent, false);
    // The inflater was given the parent only for layout params, and addView performs the attach.
    // So attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCredentialListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.credential_list;
      RecyclerView credentialList = ViewBindings.findChildViewById(rootView, id);
      if (credentialList == null) {
        break missingId;
      }

      id = R.id.sign_in_options_button;
      TextView signInOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (signInOptionsButton == null) {
        break missingId;
      }

      // Both children are non-null here, because a null result from either lookup breaks out
      // before this line.
      return new FragmentCredentialListBinding((LinearLayout) rootView, credentialList,
          signInOptionsButton);
    }
    // getResourceName turns the int id into its package:type/name form for the message. This line
    // is reached only when the labeled block is left by a break, never by the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
