/*
 * Describes a pickup corner with its location, address, hub and timezone. The bitmaps and the two
 * optional flags default to null. imageBitmap is a var, so it can be set after construction, and
 * it still counts in equals and hashCode.
 */
package com.telteto.cyclearound.domain.model

import android.graphics.Bitmap

/**
 * Model of Corner
 */
data class CornerModel(
    val id: Int,
    val name: String,
    val hubId: String,
    val hubName: String,
    val latitude: Double,
    val longitude: Double,
    val address: AddressModel,
    val favourite: Boolean,
    val imageUrl: String,
    val marker: Bitmap? = null,
    var imageBitmap: Bitmap? = null,
    val askMop: Boolean? = null,
    val isFlat: Boolean? = null,
    val timezone: String,
) {
    companion object {
        fun sample(): CornerModel {
            // Ids are -1, text is empty and coordinates are zero, but timezone is Europe/Rome
            // because it has no default.
            return CornerModel(
                id = -1,
                name = "",
                hubId = "",
                hubName = "",
                latitude = 0.0,
                longitude = 0.0,
                address = AddressModel("", "", "", "", ""),
                favourite = false,
                imageUrl = "",
                timezone = "Europe/Rome",
            )
        }
    }
}
