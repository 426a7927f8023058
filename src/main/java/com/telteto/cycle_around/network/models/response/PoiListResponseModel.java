/*
 * Holds a list of points, each with a title, position, description, type and hotel ids, read
 * through getters only. With no @SerializedName, Gson matches JSON keys to the field names
 * exactly.
 */
package com.telteto.cycle_around.network.models.response;

import java.util.List;

/**
 * Response model for getting poi list details.
 */
public class PoiListResponseModel extends BaseResponseModel {

    private List<Poi> poiList;

    public List<Poi> getPoiList() {
        return poiList;
    }

    public static class Poi {
        protected String title;
        private double lat;
        private double lng;
        private String description;
        private String type;
        private List<Integer> hotelIds;

        public String getDescription() {
            return description;
        }

        public List<Integer> getHotelIds() {
            return hotelIds;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * title is protected so this subclass can set it. The fixed title is the only value set; lat
     * and lng stay 0.0 and the other fields stay null.
     */
    public static class CustomPoi extends Poi {
        public CustomPoi() {
            super();
            title = "Or let the adventure begin.";
        }
    }
}
