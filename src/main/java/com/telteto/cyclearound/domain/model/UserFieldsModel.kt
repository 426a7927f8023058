/*
 * Groups the selectable country codes and language locale keys into two lists.
 */
package com.telteto.cyclearound.domain.model

data class UserFieldsModel(
    val countriesCodes: List<UserFieldModel>,
    val languagesLocaleKeys: List<UserFieldModel>,
) {
    companion object
}
