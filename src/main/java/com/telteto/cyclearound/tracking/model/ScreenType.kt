/*
 * Lists the screens that can be tracked; at present the only one is the dashboard KPI screen.
 */
package com.telteto.cyclearound.tracking.model

enum class ScreenType {
    DASHBOARD_KPI
}
