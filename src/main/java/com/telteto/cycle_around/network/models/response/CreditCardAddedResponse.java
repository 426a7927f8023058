/*
 * Models a card-registration reply with a status flag, a code, a numeric response code and a card
 * token. getErrorCode turns the first two into one error string.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

public class CreditCardAddedResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("code")
    private String code;

    @SerializedName("response_code")
    private Integer response_code;

    @SerializedName("token_card")
    private String tokenCard;

    public String getCode() {
        return code;
    }

    /**
     * A non-null code always wins. Otherwise a response_code of exactly 721 gives "005", and
     * anything else, including null, gives null.
     */
    public String getErrorCode() {
        if (code != null) {
            return code;
        }
        if (response_code != null && response_code == 721) {
            return "005";
        }
        return null;
    }

    public Integer getResponse_code() {
        return response_code;
    }

    public String getTokenCard() {
        return tokenCard;
    }

    public boolean isStatus() {
        return status;
    }
}
