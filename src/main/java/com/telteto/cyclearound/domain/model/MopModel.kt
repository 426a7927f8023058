/*
 * Holds one payment method's display data and makes it Parcelable by hand: writeToParcel writes
 * the type's enum name followed by five strings, and CREATOR reads them back in that same order,
 * so a field that is added or moved must change on both sides together.
 */
package com.telteto.cyclearound.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MopModel(
  val type: MopType,
  val email: String,
  val maskedPan: String,
  val expDate: String,
  val firstName: String,
  val lastName: String) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type.name)
    parcel.writeString(email)
    parcel.writeString(maskedPan)
    parcel.writeString(expDate)
    parcel.writeString(firstName)
    parcel.writeString(lastName)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<MopModel> {
      override fun createFromParcel(parcel: Parcel): MopModel {
        // valueOf throws if the stored name matches no MopType constant, for example after a
        // constant is renamed.
        return MopModel(
            MopType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<MopModel?> {
        return arrayOfNulls(size)
      }
    }
  }
}
