/*
 * Corporate record held in the code check response, with a hotel id, name and corporate code. Each
 * field is nullable and defaults to null.
 */
package com.telteto.cycle_around.network.models.response

import com.google.gson.annotations.SerializedName

data class CorporateDetail(
    @SerializedName("hotelId") val hotelId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("corporateCode") val corporateCode: String? = null
)
