/*
 * Binds the item_sign_in_option layout: a LinearLayout root with a nested credential row and two
 * text views. bind first locates credential_item and hands it to ItemCredentialBinding.bind, then
 * checks deduplication_id and for_label. It builds the instance only when all are present. inflate
 * creates the tree and routes it through the same bind.
 */
package com.calvitia.android.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.android.helper.R;

public final class ItemSignInOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding whose four views are reached through this field. Its root must be a
   * LinearLayout, because the nested bind casts it.
   */
  @NonNull
  public final ItemCredentialBinding credentialItem;

  @NonNull
  public final TextView deduplicationId;

  @NonNull
  public final TextView forLabel;

  private ItemSignInOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ItemCredentialBinding credentialItem, @NonNull TextView deduplicationId,
      @NonNull TextView forLabel) {
    this.rootView = rootView;
    this.credentialItem = credentialItem;
    this.deduplicationId = deduplicationId;
    this.forLabel = forLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignInOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignInOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sign_in_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignInOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.credential_item;
      View credentialItem = ViewBindings.findChildViewById(rootView, id);
      if (credentialItem == null) {
        break missingId;
      }
      // The nested bind throws directly if one of its four children is missing. Such a failure
      // names that inner id, and deduplication_id is never checked.
      ItemCredentialBinding credentialItemBinding = ItemCredentialBinding.bind(credentialItem);

      id = R.id.deduplication_id;
      TextView deduplicationId = ViewBindings.findChildViewById(rootView, id);
      if (deduplicationId == null) {
        break missingId;
      }

      id = R.id.for_label;
      TextView forLabel = ViewBindings.findChildViewById(rootView, id);
      if (forLabel == null) {
        break missingId;
      }

      return new ItemSignInOptionBinding((LinearLayout) rootView, credentialItemBinding,
          deduplicationId, forLabel);
    }
    // Reached only through a break, with id at the first missing of credential_item,
    // deduplication_id or for_label, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
