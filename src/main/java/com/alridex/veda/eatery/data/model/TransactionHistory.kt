/*
 * Room row for one past transaction, stored in transaction_history_table under its id, which Gson
 * can also fill from JSON through the snake_case keys. The date and all the amounts are kept as
 * strings, not numbers.
 */
package com.alridex.veda.eatery.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "transaction_history_table")
data class TransactionHistory(
    @PrimaryKey
    val id: String,
    @SerializedName("vendor_name")
    val vendorName: String,
    @SerializedName("stall_name")
    val stallName: String,
    @SerializedName("added_date")
    val addedDate: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("total_amount")
    val totalAmount: String,
    @SerializedName("net_amount")
    val netAmount: String,
    val discount: String,
)
