/*
 * Lists the trackable dashboard KPI clicks. Each click carries the event name string that is
 * reported to analytics for it.
 */
package com.telteto.cyclearound.tracking.model

enum class ClickType(val eventName: String) {
    DASHBOARD_KPI_TRAVELED_DISTANCE("DashboardKpi_Global_TraveledDistance"),
    DASHBOARD_KPI_TRAVEL_DURATION("DashboardKpi_Global_TravelDuration"),
    DASHBOARD_KPI_DAILY_DISTANCE_AVERAGE("DashboardKpi_Daily_DistanceAverage"),
    DASHBOARD_KPI_DAILY_SPEED_AVERAGE("DashboardKpi_Daily_SpeedAverage");
}
