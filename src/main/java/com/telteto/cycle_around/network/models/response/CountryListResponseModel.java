/*
 * Subclasses a raw ArrayList so that a country-list response can be handled as a plain list. Its
 * builder takes no values, so every instance it builds starts empty.
 */
package com.telteto.cycle_around.network.models.response;

import java.util.ArrayList;

public class CountryListResponseModel extends ArrayList {

    public static Builder builder() {
        return new Builder();
    }

    private CountryListResponseModel(Builder builder) {
    }

    public static class Builder {

        private Builder() {
        }


        public CountryListResponseModel build() {
            return new CountryListResponseModel(this);
        }
    }
}
