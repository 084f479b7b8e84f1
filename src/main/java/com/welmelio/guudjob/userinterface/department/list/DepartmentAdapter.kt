/*
 * Binds each department's name into the platform simple_list_item_1 row; departmentList builds an
 * adapter, routes its clicks to a lambda and installs it on the list with a linear layout.
 */
package com.welmelio.guudjob.userinterface.department.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.BaseItemAdapter
import app.adapter.BaseViewHolder
import com.welmelio.guudjob.android.models.Department

/** Rows of departments or subsections: one name each. */
class DepartmentAdapter : BaseItemAdapter<Department>() {
    /**
     * Every view type gets the same holder, built on android.R.layout.simple_list_item_1.
     */
    override fun createHolder(parent: ViewGroup, viewType: Int) = object : BaseViewHolder<Department>(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    ) {
        override fun bind(item: Department) {
            itemView.findViewById<TextView>(android.R.id.text1).text = item.name
        }
    }
}

/** A vertical list of departments whose rows call onClick. */
internal fun departmentList(parent: View, onClick: (Department) -> Unit): DepartmentAdapter =
    DepartmentAdapter().also { adapter ->
        adapter.setConsumer(object : app.adapter.ItemConsumer<Department> {
            override fun onItemClick(item: Department) = onClick(item)
        })
        (parent as androidx.recyclerview.widget.RecyclerView).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(parent.context)
            // this.adapter is needed because a bare adapter names the lambda's adapter, not the
            // RecyclerView property.
            this.adapter = adapter
        }
    }
