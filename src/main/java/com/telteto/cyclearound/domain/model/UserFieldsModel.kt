package com.telteto.cyclearound.domain.model

data class UserFieldsModel(
    val countriesCode: List<UserFieldModel>,
    val languagesLocaleKey: List<UserFieldModel>,
) {
    /**
     * Empty companion lets other files attach extension members to UserFieldsModel itself.
     */
    companion object
}
