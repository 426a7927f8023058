/*
 * Immutable screen state. Its defaults describe a loading screen with no Mop data, type UNKNOWN
 * and no modal shown.
 */
package app.payment

import com.telteto.cyclearound.domain.model.MopModel
import com.telteto.cyclearound.domain.model.MopType

data class PaymentMethodUiState(
	val isLoading: Boolean = true,
	val mopModel: MopModel? = null,
	val fromBooking: Boolean = false,
	val mopType: MopType = MopType.UNKNOWN,
	val showModal: Boolean = false,
	val currentMop: MopModel? = null
)
