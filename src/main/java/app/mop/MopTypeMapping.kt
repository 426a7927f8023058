package app.mop

import com.telteto.cyclearound.domain.model.MopType

// Branch numbers of a `when` over MopType, indexed by ordinal.
object MopTypeMapping {
    @JvmField
    val mopTypeSwitchMap: IntArray = IntArray(MopType.values().size).also { map ->
        try {
            // If CC is missing at runtime, NoSuchFieldError is swallowed and its slot stays 0.
            map[MopType.CC.ordinal] = 1
        } catch (e: NoSuchFieldError) {
        }
        try {
            map[MopType.PPAL.ordinal] = 2
        } catch (e: NoSuchFieldError) {
        }
    }
}
