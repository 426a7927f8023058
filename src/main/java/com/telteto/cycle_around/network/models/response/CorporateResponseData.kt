/*
 * Corporate payload made of a corporate code and a snippet string, both nullable.
 */
package com.telteto.cycle_around.network.models.response

data class CorporateResponseData(

    val corporateCode: String?,

    val fareharborSnippet: String?,

    )
