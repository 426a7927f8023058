/*
 * Describes a single bike with its corner, type, lock id, serial number and status, plus a
 * placeholder factory.
 */
package com.telteto.cyclearound.domain.model

data class BikeModel(
    val id: Int,
    val corner: CornerModel,
    val chassis: String,
    val type: BikeType,
    val ringLockUuid: String,
    val serialNumber: String,
    val status: String
) {
    companion object {
        /**
         * The placeholder has id -1, serial number "-1" and blank strings elsewhere. Its corner
         * comes from CornerModel.sample() and its type from BikeType.empty().
         */
        fun empty() =
            BikeModel(
                id = -1,
                corner = CornerModel.sample(),
                chassis = "",
                type = BikeType.empty(),
                ringLockUuid = "",
                serialNumber = "-1",
                status = ""
            )
    }
}
