/*
 * Country entry whose lowercase code is computed once at construction, using the default locale.
 */
package app.profile.country

import com.telteto.cyclearound.R
import java.util.Locale

data class CountryData(val cCodes: String, val countryPhoneCode: String, val cNames: String, val flagResID: Int = R.drawable.tr){
    val lowerCCodes = cCodes.lowercase(Locale.getDefault())
}
