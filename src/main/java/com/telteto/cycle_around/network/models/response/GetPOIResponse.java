/*
 * Gson model for a reply that nests data into cities, each with hubs and suggested trails, and
 * each trail with its own points. Most types only carry fields and accessors. The logic is in Hub:
 * getAvailableBikesList merges bike entries that POIBikesModel.equals treats as the same brand and
 * gender, and getPOIModel turns a hub into a map PoiModel. Fields without @SerializedName are
 * still matched by Gson under their own field names. These are the distanceToUser values, Hub's
 * cityId and POISuggestedTrail's trailId.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;
import com.mapbox.mapboxsdk.geometry.LatLng;

import com.telteto.cycle_around.app.data.AppDataStore;
import com.telteto.cycle_around.app.model.PoiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Response model for getting POI details
 */
public class GetPOIResponse {

    /**
     * Gson leaves this null when the reply has no "data" key, so callers must check it before
     * reading the city list.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Read from the "cities" array and declared as ArrayList, so Gson builds an ArrayList
         * directly. The getter hands out that same list, not a copy.
         */
        @SerializedName("cities")
        private ArrayList<City> cityList;

        public ArrayList<City> getCityList() {
            return cityList;
        }

        public void setCityList(ArrayList<City> cityList) {
            this.cityList = cityList;
        }
    }

    /**
     * One city entry: position, radius, picture and text, plus its hubs and suggested trails.
     * Coordinates and radius are primitives, so a key missing from the JSON reads back as 0.0
     * rather than null.
     */
    public static class City {

        @SerializedName("cityId")
        private int cityId;

        @SerializedName("description")
        private String description;

        @SerializedName("name")
        private String name;

        /**
         * The JSON key is "urlImage", not the field's own name, so the annotation is what links
         * the two.
         */
        @SerializedName("urlImage")
        private String imageUrl;

        @SerializedName("cityRadius")
        private double cityRadius;

        @SerializedName("latitude")
        private double latitude;

        /**
         * Unlike setAltitude, these two setters are protected, so only this package and subclasses
         * can call them. Gson writes the fields by reflection either way.
         */
        protected void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        protected void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setAltitude(double altitude) {
            this.altitude = altitude;
        }

        @SerializedName("longitude")
        private double longitude;

        @SerializedName("altitude")
        private double altitude;

        @SerializedName("hubList")
        private List<Hub> hubList;

        @SerializedName("suggestedTrails")
        private List<SuggestedTrail> suggestedTrails;

        /**
         * Package-private and unannotated: Gson fills it from a "distanceToUser" key if the reply
         * has one, otherwise it stays 0.0 until setDistanceToUser is called.
         */
        double distanceToUser;

        public double getDistanceToUser() {
            return distanceToUser;
        }

        public void setDistanceToUser(double distanceToUser) {
            this.distanceToUser = distanceToUser;
        }

        public int getCityId() {
            return cityId;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public double getCityRadius() {
            return cityRadius;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getAltitude() {
            return altitude;
        }

        public List<Hub> getHubList() {
            return hubList;
        }

        public List<SuggestedTrail> getSuggestedTrails() {
            return suggestedTrails;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setCityRadius(double cityRadius) {
            this.cityRadius = cityRadius;
        }

        public void setHubList(List<Hub> hubList) {
            this.hubList = hubList;
        }

        public void setSuggestedTrails(List<SuggestedTrail> suggestedTrails) {
            this.suggestedTrails = suggestedTrails;
        }
    }

    /**
     * One hub inside a city, with its id and name read from the "hotelId" and "hotelName" keys.
     * bikesList keeps bike entries as received, and getAvailableBikesList gives the merged view of
     * them.
     */
    public static class Hub {
        @SerializedName("hotelId")
        private int hotelId;
         /**
          * Unannotated, so Gson maps it from a "cityId" key inside the hub object. If that key is
          * absent it stays 0 unless setCityId is called.
          */
         private int cityId;
        @SerializedName("hotelName")
        private String name;
        @SerializedName("address")
        private String address;
        @SerializedName("logoUrl")
        private String logoUrl;
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;
        /**
         * An int, unlike City's double altitude, so the JSON must hold a whole number here or Gson
         * fails the parse.
         */
        @SerializedName("altitude")
        private int altitude;
        @SerializedName("bikes")
        private List<POIBikesModel> bikesList;
        @SerializedName("phonePrefix")
        private String phonePrefix;
        @SerializedName("phone")
        private String phone;
        @SerializedName("webSite")
        private String webSite;
        @SerializedName("country")
        private String country;

        public int getHotelId() {
            return hotelId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        /**
         * Returns a new list with one entry per brand and gender, matched ignoring case, whose
         * count is the sum of all matching entries. Example: Trek/male/2, trek/MALE/3,
         * Trek/female/1 gives Trek/male/5 and Trek/female/1, keeping the spelling of the first
         * entry seen. A null or empty bikesList gives an empty list, never null. Brand and gender
         * must be non-null because equals lowercases them, and any count that gets summed must be
         * non-null because += unboxes it.
         */
        public List<POIBikesModel>  getAvailableBikesList() {
            List<POIBikesModel> result = new ArrayList<>();

            if (bikesList != null && bikesList.size() > 0) {

                // contains calls POIBikesModel.equals, so entries match on brand and gender only;
                // count plays no part in the match.
                for (POIBikesModel model : bikesList) {

                    //if not in results, add it
                    if (!result.contains(model)) {
                        // Each kept entry is a copy, so the sums below leave bikesList as it is.
                        POIBikesModel copy = new POIBikesModel();
                        copy.setBrand(model.getBrand());
                        copy.setGender(model.getGender());
                        copy.setCount(model.getCount());
                        result.add(copy);
                    }
                    else {
                        //if the result contains, find the one in result and add the count
                        for (POIBikesModel resultModel : result) {
                            // At most one result entry can match, since a matching model is never
                            // added a second time. Its private count is reachable here because
                            // nested classes of the same outer class share private access.
                            if (model.equals(resultModel)) {
                                resultModel.count += model.count;
                            }

                        }
                    }
                }
            }
            return  result;
        }

        public List<POIBikesModel> getBikesList() {
            return bikesList;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCountry(){
            return country;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhonePrefix() {
            return phonePrefix;
        }

        public String getWebSite() {
            return webSite;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }


        /**
         * Builds a fresh PoiModel from this hub's name and coordinates, always with type other.
         * Altitude, address, bikes and contact fields are not carried over.
         */
        public PoiModel getPOIModel(){
            PoiModel model = new PoiModel();
            model.setName(name);
            model.setType(AppDataStore.PoiType.other);
            model.setLocation(new LatLng(latitude,longitude));
            return model;
        }
        public int getAltitude() {
            return altitude;
        }

         public void setHotelId(int hotelId) {
            this.hotelId = hotelId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setAltitude(int altitude) {
            this.altitude = altitude;
        }

        public void setBikesList(List<POIBikesModel> bikesList) {
            this.bikesList = bikesList;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCountry(String country) {
            this.country = country;
        }


        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhonePrefix(String phonePrefix) {
            this.phonePrefix = phonePrefix;
        }

        public void setWebSite(String webSite) {
            this.webSite = webSite;
        }
    }

    /**
     * One bike entry with a brand, a gender and a count. count is an Integer, so it is null rather
     * than 0 when its key is missing.
     */
    public static class POIBikesModel {
        @SerializedName("brand")
        private String brand;
        @SerializedName("count")
        private Integer count;
        @SerializedName("gender")
        private String gender;

        public String getBrand() {
            return brand;
        }

        public Integer getCount() {
            return count;
        }

        public String getGender() {
            return gender;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }


        /**
         * Two entries are equal when both brand and gender match ignoring case; count is ignored,
         * which is what lets getAvailableBikesList merge them. Passing null throws, because
         * obj.getClass() is called first. A null brand or gender on either side also throws. An
         * object of any other class, including a subclass, is unequal because the classes are
         * compared exactly.
         */
        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            if (obj.getClass() == getClass()) {
                POIBikesModel objModel = (POIBikesModel)obj;

                if (brand.toLowerCase().equals(objModel.brand.toLowerCase()) &&
                        gender.toLowerCase().equals(objModel.gender.toLowerCase())) {
                    result = true;
                }

            }

            return result;
        }
    }

    /**
     * One suggested trail in a city, with its marker position and its own points in poiList. Its
     * numbers are boxed, so keys missing from the JSON read back as null rather than 0.
     */
    public static class SuggestedTrail {
        @SerializedName("trailId")
        private Integer trailId;
        @SerializedName("title")
        private String title;
        @SerializedName("tipology")
        private String tipology;
        @SerializedName("distance")
        private Double distance;
        @SerializedName("duration")
        private String duration;
        @SerializedName("imageUrl")
        private String imageUrl;
          @SerializedName("markerLatitude")
        private Double markerLatitude;
        @SerializedName("markerLongitude")
        private Double markerLongitude;
        @SerializedName("description")
        private String description;
        @SerializedName("poiList")
        private List<POISuggestedTrail> poiList;

        public Integer getTrailId() {
            return trailId;
        }

        public String getTitle() {
            return title;
        }

        public String getTipology() {
            return tipology;
        }

        public Double getDistance() {
            return distance;
        }

        public String getDuration() {
            return duration;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Double getMarkerLatitude() {
            return markerLatitude;
        }

        public Double getMarkerLongitude() {
            return markerLongitude;
        }

        public String getDescription() {
            return description;
        }

        public List<POISuggestedTrail> getPoiList() {
            return poiList;
        }

        public void setTrailId(Integer trailId) {
            this.trailId = trailId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTipology(String tipology) {
            this.tipology = tipology;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setMarkerLatitude(Double markerLatitude) {
            this.markerLatitude = markerLatitude;
        }

        public void setMarkerLongitude(Double markerLongitude) {
            this.markerLongitude = markerLongitude;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPoiList(List<POISuggestedTrail> poiList) {
            this.poiList = poiList;
        }
    }
    /**
     * One point along a suggested trail, whose id is read from the "poiId" key. Its boxed
     * coordinates and poiOrderInTrail stay null when their keys are absent.
     */
    public static class POISuggestedTrail {
        @SerializedName("title")
        private String title;
       @SerializedName("shortDescription")
        private String shortDescription;
        @SerializedName("description")
        private String description;
       @SerializedName("poiId")
        private Integer idPOI;
        /**
         * Unannotated, so Gson reads it from a "trailId" key inside the point if present.
         * Otherwise it stays null until setTrailId is called.
         */
        private Integer trailId;
     @SerializedName("latitude")
        private Double latitude;
       @SerializedName("longitude")
        private Double longitude;
       @SerializedName("altitude")
        private Double altitude;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * A primitive among boxed fields: it is 0.0 unless the JSON has a "distanceToUser" key or
         * setDistanceToUser sets it.
         */
        double distanceToUser;
        @SerializedName("poiOrderInTrail")
        private Double  poiOrderInTrail;

        public String getShortDescription() {
            return shortDescription;
        }

        public void setShortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getIdPOI() {
            return idPOI;
        }

        public void setIdPOI(Integer idPOI) {
            this.idPOI = idPOI;
        }

        public Integer getTrailId() {
            return trailId;
        }

        public void setTrailId(Integer trailId) {
            this.trailId = trailId;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Double getAltitude() {
            return altitude;
        }

        public void setAltitude(Double altitude) {
            this.altitude = altitude;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public double getDistanceToUser() {
            return distanceToUser;
        }

        public void setDistanceToUser(double distanceToUser) {
            this.distanceToUser = distanceToUser;
        }

        public Double getPoiOrderInTrail() {
            return poiOrderInTrail;
        }

        public void setPoiOrderInTrail(Double poiOrderInTrail) {
            this.poiOrderInTrail = poiOrderInTrail;
        }
    }
}
