/*
 * Password update request body, which Gson writes under the JSON key "password".
 */
package com.telteto.cycle_around.network.models.request

import com.google.gson.annotations.SerializedName

class UpdatePasswordRequest(
    @SerializedName("password")
    val password: String
)
