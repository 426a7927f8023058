/*
 * Gson model of one nationality entry, made of a name, a prefix and an id, all required strings.
 */
package com.telteto.cycle_around.network.models.response

import com.google.gson.annotations.SerializedName

data class NationalityResponseModel(
    @SerializedName("name")
    val name: String,
    @SerializedName("prefix")
    val prefix: String,
    @SerializedName("id")
    val id: String,
)
