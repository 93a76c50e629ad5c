package com.alridex.veda.eatery.data.model

/**
 * The server's bank_details answer; data is missing when the school has no accounts to show.
 */
data class BankDetailResponse(val data: List<BankDetail>?)

data class BankDetail(
    val bank_name: String,
    val account_name: String,
    val account_number: String,
    val qr_code: String,
)
