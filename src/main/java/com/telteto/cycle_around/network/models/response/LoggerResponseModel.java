/*
 * Holds status and message strings from a Gson reply, and declares no accessors.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

public class LoggerResponseModel {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;
}
