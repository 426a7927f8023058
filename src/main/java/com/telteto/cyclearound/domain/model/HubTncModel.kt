package com.telteto.cyclearound.domain.model

/**
 * Hub terms: one main text plus a list of individual terms.
 */
data class HubTncModel(
    val mainText: String,
    val tncs: List<TncModel>,
) {
    /** A copy holding [tncs] in place of the current terms. */
    fun withTncs(tncs: List<TncModel>): HubTncModel = copy(tncs = tncs)
}
