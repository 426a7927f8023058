/*
 * Carries one stay's identifiers, dates, type and business model, and reports whether the current
 * moment falls within its date range.
 */
package com.telteto.cycle_around.stays.model;

import java.util.Date;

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
public class StayModel {

    private String stayId;
    private String stayPeriod;
    private Date dateIn;
    private Date dateOut;
    private String type;
    private String businessModel;
    private int cityId;

    /**
     * Return true if current date is inside stay range date, bounds included
     */
    public Boolean isStayInActs(){
        if(this.dateIn != null && this.dateOut != null){
            try {
                Date now = new Date();
                // The product is non-negative when both comparisons share a sign or either is
                // zero. With dateIn before now (-1) and now before dateOut (-1), it gives 1; a
                // bound equal to now gives 0.
                return this.dateIn.compareTo(now) * now.compareTo(this.dateOut) >= 0;

            } catch (Exception exception){
                return false;
            }
        }
        return false;
    }
}
