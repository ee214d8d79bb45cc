/*
 * Collects the eight views of the fragment_sign_in_options layout under one object: the
 * LinearLayout root, a back image, a header title, a remote-entry row with its icon and title, an
 * options RecyclerView and a user-name text. inflate builds the tree and delegates to bind, and
 * bind can also be used on a tree inflated elsewhere. bind checks all seven children before the
 * constructor runs, so a constructed instance has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.android.helper.R;

public final class FragmentSignInOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView remoteEntryIcon;

  /**
   * The row container for the remote entry. remoteEntryIcon and remoteEntryTitle are each found by
   * searching from the root, not from within this row.
   */
  @NonNull
  public final LinearLayout remoteEntryItem;

  @NonNull
  public final RecyclerView signInOptionsList;

  @NonNull
  public final TextView remoteEntryTitle;

  @NonNull
  public final TextView userName;

  private FragmentSignInOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView headerTitle,
      @NonNull ImageView remoteEntryIcon, @NonNull LinearLayout remoteEntryItem,
      @NonNull RecyclerView signInOptionsList, @NonNull TextView remoteEntryTitle,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerTitle = headerTitle;
    this.remoteEntryIcon = remoteEntryIcon;
    this.remoteEntryItem = remoteEntryItem;
    this.signInOptionsList = signInOptionsList;
    this.remoteEntryTitle = remoteEntryTitle;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInOptionsBinding bind(@NonNull View rootView) {
    // Children are checked in a fixed order, back_button through user_name. If back_button and
    // header_title are found but iv_remote_entry is not, the break leaves id at
    // R.id.iv_remote_entry. The exception then names that id, not any later one that may also be
    // missing.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.iv_remote_entry;
      ImageView remoteEntryIcon = ViewBindings.findChildViewById(rootView, id);
      if (remoteEntryIcon == null) {
        break missingId;
      }

      id = R.id.ll_remote_entry_item;
      LinearLayout remoteEntryItem = ViewBindings.findChildViewById(rootView, id);
      if (remoteEntryItem == null) {
        break missingId;
      }

      id = R.id.sign_in_options_list;
      RecyclerView signInOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (signInOptionsList == null) {
        break missingId;
      }

      id = R.id.tv_remote_entry_title;
      TextView remoteEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (remoteEntryTitle == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The seven children passed here are all non-null,
      // because each null result broke out above.
      return new FragmentSignInOptionsBinding((LinearLayout) rootView, backButton, headerTitle,
          remoteEntryIcon, remoteEntryItem, signInOptionsList, remoteEntryTitle, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
