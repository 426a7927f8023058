/*
 * Groups a hub's corners, rates, terms and address. The terms may be null, and the empty companion
 * gives extension functions a receiver.
 */
package com.telteto.cyclearound.domain.model

/**
 * Model of Corner Hub
 */
data class HubModel(
    val id: Int,
    val hubCode: String,
    val name: String,
    val flat: Boolean,
    val corners: List<CornerModel>,
    val askMop: Boolean,
    val tnc: HubTncModel?,
    val address: AddressModel,
    val isActive: Boolean,
    val timezone: String,
    val rateList: List<RateModel>,
) {

    companion object
}
