/*
 * Base of the list adapters: holds the items, inflates nothing itself (subclasses create the
 * holders) and hands each bound row to bindItem. A tap on a row goes to the item click listener
 * with the row's position; a subclass may set its own listeners in bindItem, which run last.
 */
package com.calvitia.android.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingAdapter<T, VB : ViewBinding>(data: List<T>) :
    RecyclerView.Adapter<BaseBindingAdapter.BindingHolder<VB>>() {

    private var items: List<T> = data

    private var listener: OnItemClickListener? = null

    val onItemClickListener = OnItemClickListener { view, position ->
        listener?.onItemClick(view, position)
    }

    abstract fun bindItem(holder: BindingHolder<VB>, item: T?, position: Int)

    open fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun setData(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        holder.itemView.setOnClickListener { onItemClickListener.onItemClick(it, position) }
        bindItem(holder, items.getOrNull(position), position)
    }

    override fun getItemCount(): Int = items.size

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
