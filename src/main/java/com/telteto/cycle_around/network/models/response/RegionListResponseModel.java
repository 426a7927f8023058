package com.telteto.cycle_around.network.models.response;

import java.util.ArrayList;

/**
 * Response model for getting region list details.
 */
public class RegionListResponseModel extends ArrayList {

    /**
     * The builder is ignored, so every build() returns a new, empty, raw list whose later elements
     * are untyped.
     */
    private RegionListResponseModel(Builder builder) {
    }

    /**
     * Creates builder to build {@link RegionListResponseModel}.
     *
     * @return created builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder to build {@link RegionListResponseModel}.
     */
    public static class Builder {
        private Builder() {
        }

        public RegionListResponseModel build() {
            return new RegionListResponseModel(this);
        }
    }
}
