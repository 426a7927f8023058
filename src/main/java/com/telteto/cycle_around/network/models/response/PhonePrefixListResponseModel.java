/*
 * Holds a list of phone prefixes of unchecked element type, built through a builder because the
 * constructor is private. The builder starts with Collections.emptyList(), so a model built
 * without calling prefixes() holds an immutable empty list that throws on add. prefixes(null)
 * stores null as is.
 */
package com.telteto.cycle_around.network.models.response;

import java.util.Collections;
import java.util.List;

/**
 * Response model getting phone prefix details.
 */
public class PhonePrefixListResponseModel extends BaseResponseModel {

    private List<?> prefixes;

    private PhonePrefixListResponseModel(Builder builder) {
        prefixes = builder.prefixes;
    }

    /**
     * Creates builder to build {@link PhonePrefixListResponseModel}.
     *
     * @return created builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder to build {@link PhonePrefixListResponseModel}.
     */
    public static class Builder {
        private List<?> prefixes = Collections.emptyList();

        private Builder() {
        }

        /**
         * Returns the same builder so calls can be chained before build().
         */
        public Builder prefixes(List<?> prefixes) {
            this.prefixes = prefixes;
            return this;
        }

        public PhonePrefixListResponseModel build() {
            return new PhonePrefixListResponseModel(this);
        }
    }

    public List<?> getPrefixes() {
        return prefixes;
    }

    public void setPrefixes(List<?> prefixes) {
        this.prefixes = prefixes;
    }

}
