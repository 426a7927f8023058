package com.telteto.cyclearound.domain.model

/**
 * Model of Global Metrics
 */
data class GlobalMetricsModel(
    val duration: MeasurementTimeModel,
    val distance: MeasurementLengthModel
) {

    /**
     * An empty companion lets extension functions be declared on GlobalMetricsModel.Companion.
     */
    companion object
}
