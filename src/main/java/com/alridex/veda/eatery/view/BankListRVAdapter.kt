/*
 * Lists bank accounts by bank name and account name, reporting a tapped row's BankDetail to
 * onClick. The list is fixed at construction; getItemCount and onBindViewHolder read it by
 * position.
 */
package com.alridex.veda.eatery.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alridex.idealmodel.R
import com.alridex.veda.eatery.data.model.BankDetail

class BankListRVAdapter(
    private val context: Context,
    private val list: List<BankDetail>,
    private val onClick: (BankDetail) -> Unit,
) : RecyclerView.Adapter<BankListRVAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a missing id in item_bank fail when the holder is created, not at bind
         * time.
         */
        val tvBankName: TextView = view.findViewById(R.id.tv_bank_name)!!
        val tvAccountName: TextView = view.findViewById(R.id.tv_account_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.tvBankName.text = item.bank_name
        holder.tvAccountName.text = item.account_name
        // Set on every bind because holders are recycled; the listener must report this row's
        // item.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = list.size
}
