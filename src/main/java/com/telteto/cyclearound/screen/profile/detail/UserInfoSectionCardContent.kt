/*
 * Draws the user info card body. The corner row is always shown, the rented-bike row only when
 * bikeId is set, and the payment row only when hasPayment is true, and each later row has a
 * divider before it. When the corner or payment text is missing, the add string is used instead.
 * The stored changed flags are shifted right, so each row reads a slice from the high bits 13 to
 * 21.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.ListDivider

internal class UserInfoSectionCardContent(
    private val changed: Int,
    private val bikeId: Int?,
    private val cornerText: String?,
    private val paymentText: String?,
    private val onCorner: () -> Unit,
    private val onBike: () -> Unit,
    private val onPayment: () -> Unit,
    private val hasPayment: Boolean,
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int?) {
        // The group is skipped only when p2 and 0xB equals 2 and p1.skipping is true; otherwise
        // every row is built again.
        if ((p2!! and 0xB) == 2 && p1!!.skipping) {
            p1.skipToGroupEnd()
        } else {
            Column {
                // Bits 13–15 of changed move down to bits 10–12: for changed = 0x6000, shifting
                // right by 3 and masking gives 0xC00.
                CardSectionItem(
                    icon = R.drawable.icon_corner,
                    title = stringResource(R.string.your_corner, p1),
                    subtitle = cornerText ?: stringResource(R.string.add, p1),
                    onTap = onCorner,
                    composer = p1,
                    changed = (changed shr 3) and 0x1C00,
                    changedNext = 0,
                )

                // The divider sits inside the check, so with no bikeId the corner row is followed
                // directly by the payment divider, with no doubled line.
                if (bikeId != null) {
                    ListDivider(p1, 0)
                    // bikeId fills the only format argument of id_value, and bits 16–18 of changed
                    // become bits 10–12.
                    CardSectionItem(
                        icon = R.drawable.ic_bike,
                        title = stringResource(R.string.rented_by_you, p1),
                        subtitle = stringResource(R.string.id_value, arrayOf<Any>(bikeId), p1),
                        onTap = onBike,
                        composer = p1,
                        changed = (changed shr 6) and 0x1C00,
                        changedNext = 0,
                    )
                }

                // Only hasPayment decides whether this row appears; paymentText may still be null,
                // which shows the add text, and bits 19–21 of changed are used.
                if (hasPayment) {
                    ListDivider(p1, 0)
                    CardSectionItem(
                        icon = R.drawable.empty_wallet,
                        title = stringResource(R.string.payment_method, p1),
                        subtitle = paymentText ?: stringResource(R.string.add, p1),
                        onTap = onPayment,
                        composer = p1,
                        changed = (changed shr 9) and 0x1C00,
                        changedNext = 0,
                    )
                }
            }
        }
    }
}
