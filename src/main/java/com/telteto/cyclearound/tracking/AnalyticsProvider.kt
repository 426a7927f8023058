/*
 * Names the analytics backends that an event can be routed to.
 */
package com.telteto.cyclearound.tracking

enum class AnalyticsProvider {
    FIREBASE
}
