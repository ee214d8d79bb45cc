/*
 * Binds Credential items into sign-in option rows, each showing an optional id line, a user label,
 * a type label and a line that joins the type with the adapter-level description. The description
 * is set from outside and read during each bind, so rows bound before it is set show the earlier
 * value. Clicks on the inner credential_item layout go to the base adapter's item click listener
 * with the row's position.
 */
package com.calvitia.android.helper.credentials.adapters

import android.service.credentials.RemoteEntry
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calvitia.android.helper.BaseBindingAdapter
import com.calvitia.android.helper.R
import com.calvitia.android.helper.credentials.Credential
import com.calvitia.android.helper.databinding.ItemSignInOptionBinding

class SignInOptionsAdapter(data: List<Credential>) :
    BaseBindingAdapter<Credential, ItemSignInOptionBinding>(data) {

    var description: String? = null

    var remoteEntry: RemoteEntry? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<ItemSignInOptionBinding> {
        return BindingHolder(ItemSignInOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindItem(
        holder: BindingHolder<ItemSignInOptionBinding>,
        item: Credential?,
        position: Int
    ) {
        if (item != null) {
            val id: String? = item.optId
            // Both branches set visibility because rows are recycled, so a row with no optId hides
            // any id line left over from an earlier bind; GONE also removes that line's space.
            if (!TextUtils.isEmpty(id)) {
                holder.binding.deduplicationId.text = id
                holder.binding.deduplicationId.visibility = View.VISIBLE
            } else {
                holder.binding.deduplicationId.visibility = View.GONE
            }

            // Makes the item view clickable without handling the click itself
            holder.itemView.setOnClickListener { }

            val root = holder.binding.root
            if (root != null) {
                val userName = root.findViewById<TextView>(R.id.user_name)
                val type = root.findViewById<TextView>(R.id.credential_type)
                val typeDescription = root.findViewById<TextView>(R.id.credential_type_description)
                // Unlike the isEmpty checks above, ?: falls back only on null, so an empty but
                // non-null userName is shown as it is.
                userName.text = item.userName ?: item.userDisplayName ?: ""
                val typeName = item.credentialTypeName ?: item.typeName ?: "Passkey"
                type.text = typeName
                // For example, typeName "Passkey" and description "Saved" give "Passkey • Saved".
                typeDescription.text = "$typeName \u2022 ${description ?: ""}"
                typeDescription.visibility = View.VISIBLE

                // The position is captured at bind time, so a click reports the index the row had
                // when it was last bound.
                root.findViewById<LinearLayout>(R.id.credential_item).setOnClickListener {
                    onItemClickListener.onItemClick(it, position)
                }
            }
        }
    }
}
