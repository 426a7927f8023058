/*
 * Describes a bike's image URL, brand, model and type, with empty() returning a value whose four
 * fields are all blank.
 */
package com.telteto.cyclearound.domain.model

data class BikeType(
    val bikeModelImgS3Url: String,
    val brand: String,
    val model: String,
    val type: String
) {
    companion object {
        fun empty() =
            BikeType(
                bikeModelImgS3Url = "",
                brand = "",
                model = "",
                type = ""
            )
    }
}
