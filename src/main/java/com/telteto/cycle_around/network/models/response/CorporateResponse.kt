/*
 * Wrapper whose nullable data holds the corporate payload, and Gson matches its keys by property
 * name.
 */
package com.telteto.cycle_around.network.models.response

data class CorporateResponse(

    val data: CorporateResponseData?

)
