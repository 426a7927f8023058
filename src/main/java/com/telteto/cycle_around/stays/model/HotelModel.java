/*
 * Holds a hotel's identity, location and list of stays as a mutable bean. Lombok generates its
 * getters, setters, a builder, a no-argument constructor and an all-field constructor, alongside a
 * hand-written eight-argument constructor.
 */
package com.telteto.cycle_around.stays.model;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Builder
@Getter
@NoArgsConstructor
@Setter
public class HotelModel {
    private int hotelId;
    private String hotelLogoURL;
    private String hotelName;
    private String type;
    private int cityId;
    private double hotelLatitude;
    private double hotelLongitude;
    /**
     * A hotel built without stays gets an empty immutable list rather than null.
     */
    @Builder.Default
    private List<StayModel> stayModelList = Collections.emptyList();
    @Builder.Default
    private int selectedStay=-1;

    /**
     * Takes the coordinates before cityId and type, which differs from the field order the
     * all-args constructor uses, and fixes selectedStay at -1.
     */
    public HotelModel(int hotelId, String hotelLogoURL, String hotelName, double hotelLatitude, double hotelLongitude,
            int cityId, String type, List<StayModel> stayModelList) {
        this.selectedStay = -1;
        this.hotelId = hotelId;
        this.hotelLogoURL = hotelLogoURL;
        this.hotelName = hotelName;
        this.hotelLatitude = hotelLatitude;
        this.hotelLongitude = hotelLongitude;
        this.cityId = cityId;
        this.type = type;
        this.stayModelList = stayModelList;
    }
}
