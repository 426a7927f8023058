package ble.gatt.events

import com.juul.kable.i_2

/**
 * Codes missing from this table fall through to the wrapping branch, so adding a case here changes
 * the type callers get.
 */
object GattEventMapper {

    // Status code 0 maps to null; codes without a dedicated status are wrapped as they are.
    fun fromCode(code: Int): i_2.c_2.a_2? = when (code) {
        0 -> null
        1 -> i_2.c_2.a_2.f_2.a
        8 -> i_2.c_2.a_2.i_3.a
        19 -> i_2.c_2.a_2.h_2.a
        22 -> i_2.c_2.a_2.b_2.a
        34 -> i_2.c_2.a_2.g_2.a
        62 -> i_2.c_2.a_2.e.a
        256 -> i_2.c_2.a_2.a_3.a
        else -> i_2.c_2.a_2.j_2(code)
    }
}
