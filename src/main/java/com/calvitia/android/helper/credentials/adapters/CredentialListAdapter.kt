/*
 * Fills each row of a credential list from a Credential, choosing a user label and a type label
 * with fallbacks. Rows are inflated from ItemCredentialBinding, and bindItem writes the chosen
 * texts into that binding; a null item leaves the row untouched.
 */
package com.calvitia.android.helper.credentials.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calvitia.android.helper.BaseBindingAdapter
import com.calvitia.android.helper.credentials.Credential
import com.calvitia.android.helper.databinding.ItemCredentialBinding

class CredentialListAdapter(data: List<Credential>) :
    BaseBindingAdapter<Credential, ItemCredentialBinding>(data) {

    override fun bindItem(
        holder: BindingHolder<ItemCredentialBinding>,
        item: Credential?,
        position: Int
    ) {
        if (item != null) {
            // TextUtils.isEmpty treats both null and "" as empty, so a blank userName falls back
            // to userDisplayName, and when both are blank the label is set to "" rather than left
            // over from a recycled row.
            val name = if (!TextUtils.isEmpty(item.userName)) {
                item.userName
            } else if (!TextUtils.isEmpty(item.userDisplayName)) {
                item.userDisplayName
            } else {
                ""
            }
            holder.binding.userName.text = name

            // The type uses the same order: a null credentialTypeName with typeName "X" shows "X",
            // and both blank shows "Passkey".
            val type = if (!TextUtils.isEmpty(item.credentialTypeName)) {
                item.credentialTypeName
            } else if (!TextUtils.isEmpty(item.typeName)) {
                item.typeName
            } else {
                "Passkey"
            }
            holder.binding.credentialType.text = type
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<ItemCredentialBinding> {
        return BindingHolder(ItemCredentialBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
