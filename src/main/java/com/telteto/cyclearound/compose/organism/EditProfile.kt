/*
 * Renders the stateless sections of a profile-editing screen from model values passed in by the
 * caller. User taps are sent back through callback parameters. No state is held here and no call
 * order is required. Most sections follow one layout: a title, a small spacer, then a white
 * rounded card that stacks caption-styled labels above value labels with a half-unit gap. The
 * photo section instead overlays a round camera button on the profile image.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CreditCardMethodDetail
import com.telteto.cyclearound.compose.athom.FlatButton
import com.telteto.cyclearound.compose.athom.LinkButton
import com.telteto.cyclearound.compose.athom.PayPalMethodDetail
import com.telteto.cyclearound.compose.athom.PaymentMethod
import com.telteto.cyclearound.compose.athom.CycleImageRound
import com.telteto.cyclearound.compose.athom.CycleButtonRound
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.TitleLabel
import com.telteto.cyclearound.domain.model.MopModel
import com.telteto.cyclearound.domain.model.MopType
import com.telteto.cyclearound.domain.model.UserModel
import app.theme.Typography.captionText as captionStyle

/**
 * The payment type alone picks the branch: PPAL shows the PayPal detail with the email, and every
 * other type, including a null mop, falls to the credit-card detail. The holder name joins first
 * and last name with a space, using empty text for a missing part. For example, firstName "Anna"
 * with a null lastName gives "Anna " with a trailing space, both null give a single space, and a
 * null mop passes null.
 */
@Composable
fun EditPaymentMethodDetail(mop: MopModel?) {
    // The clip comes before the background so the grey fill is cut to the rounded corners. The
    // padding comes after the background so the inset stays inside the grey area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_radius)))
            .wrapContentHeight()
            .background(colorResource(id = R.color.light_grey))
            .padding(dimensionResource(id = R.dimen.material_triple))
    ) {
        PaymentMethod(mopType = mop?.type)
        // When this comparison is true, mop cannot be null, so Kotlin smart-casts it and the email
        // is read without a safe call.
        if (mop?.type == MopType.PPAL)
            PayPalMethodDetail(accountHolder = mop.email)
        else
            CreditCardMethodDetail(
                accountHolder = mop?.let { "${it.firstName ?: ""} ${it.lastName ?: ""}" },
                cardNumber = mop?.maskedPan,
                expiration = mop?.expDate
            )
    }
}

/**
 * Shows the email read-only: unlike the other sections, no callback is taken, so this card has no
 * modify action.
 */
@Composable
fun EditProfileAccount(user: UserModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        TitleLabel(
            label = stringResource(R.string.account)
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.material_single)))
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_radius)),
            backgroundColor = colorResource(id = R.color.white)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(dimensionResource(R.dimen.material_double))
            ) {
                CycleLabelText(
                    text = stringResource(R.string.email),
                    style = captionStyle
                )
                // Only the value label carries the top padding, which sets the caption-to-value
                // gap inside the card.
                CycleLabelText(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.material_half)),
                    text = user.email
                )
            }
        }
    }
}

/**
 * The modify button only reports the tap through onModifyClick; what happens next is up to the
 * caller. The card always shows the billing-address caption, even when there is no address to
 * format.
 */
@Composable
fun EditProfileBillingInfo(
    user: UserModel,
    onModifyClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // SpaceBetween pushes the title to the start and the modify button to the end.
        // CenterVertically lines up their baselines of height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A title with a modify button beside it sets withEdit, so the button keeps its width.
            TitleLabel(
                label = stringResource(R.string.address),
                withEdit = true
            )
            // wrapContentSize keeps the button at its label's width, so the title keeps the rest
            // of the row.
            FlatButton(
                modifier = Modifier.wrapContentSize(),
                label = stringResource(R.string.modify),
                icon = null,
                backgroundColor = Color.Transparent,
                onClick = onModifyClick
            )
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.material_single)))
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_radius)),
            backgroundColor = colorResource(id = R.color.white)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(dimensionResource(R.dimen.material_double))
            ) {
                CycleLabelText(
                    text = stringResource(R.string.billing_address),
                    style = captionStyle
                )
                // A null result from formatBillingAddress becomes empty text, so the caption still
                // appears above an empty value.
                CycleLabelText(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.material_half)),
                    text = user.formatBillingAddress() ?: ""
                )
            }
        }
    }
}

/**
 * Both actions only forward taps to their callbacks; no confirmation is shown here before
 * onDeleteAccountClick.
 */
@Composable
fun EditProfileButtons(
    onUpdatePasswordClick: () -> Unit,
    onDeleteAccountClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // This button passes no icon argument, unlike the modify buttons, which pass icon = null
        // explicitly; it is transparent and stretched to full width.
        FlatButton(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            label = stringResource(R.string.update_password),
            backgroundColor = Color.Transparent,
            onClick = onUpdatePasswordClick
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))
        // maxLines = 3 lets a long delete-account label wrap onto up to three lines instead of
        // being cut at one.
        LinkButton(
            textId = R.string.delete_account,
            maxLines = 3,
            onClick = onDeleteAccountClick
        )
    }
}

/**
 * The country text comes from the nation parameter, not from user, so the caller chooses how it is
 * resolved. Name, surname and country are always shown. The phone row appears only when showPhone
 * is true, and the fiscal code row only when that code is non-empty.
 */
@Composable
fun EditProfilePersonalData(
    user: UserModel,
    nation: String,
    showPhone: Boolean,
    onModifyClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TitleLabel(
                label = stringResource(R.string.personal_data),
                withEdit = true
            )
            FlatButton(
                modifier = Modifier
                    .wrapContentSize(),
                label = stringResource(id = R.string.modify),
                icon = null,
                backgroundColor = Color.Transparent,
                onClick = onModifyClick
            )
        }
        Spacer(Modifier.height(dimensionResource(id = R.dimen.material_single)))
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_radius)),
            backgroundColor = colorResource(id = R.color.white)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(dimensionResource(id = R.dimen.material_double))
            ) {
                // One Modifier value is reused for every value label below. Modifiers are
                // immutable, so each label gets the same half-unit top padding just as if its own
                // modifier had been built.
                val newModifier = Modifier.padding(top = dimensionResource(id = R.dimen.material_half))
                CycleLabelText(
                    text = stringResource(R.string.name),
                    style = captionStyle
                )
                CycleLabelText(
                    modifier = newModifier,
                    text = user.firstName
                )
                // Triple-unit spacers separate one caption/value pair from the next. Each optional
                // row adds its own spacer, so no gap is left when that row is hidden.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_triple)))
                CycleLabelText(
                    text = stringResource(R.string.surname),
                    style = captionStyle
                )
                CycleLabelText(
                    modifier = newModifier,
                    text = user.lastName
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_triple)))
                CycleLabelText(
                    text = stringResource(R.string.country),
                    style = captionStyle
                )
                CycleLabelText(
                    modifier = newModifier,
                    text = nation
                )
                // The phone text is the prefix, a space, then the number; for example, prefix
                // "+39" and number "3331234567" show "+39 3331234567".
                if (showPhone) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_triple)))
                    CycleLabelText(
                        text = stringResource(R.string.phone),
                        style = captionStyle
                    )
                    CycleLabelText(
                        modifier = newModifier,
                        text = "${user.phonePrefix} ${user.mobilePhone}"
                    )
                }
                // Only an empty string hides this row; a code made of spaces is still shown.
                if (user.fiscalCode.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_triple)))
                    CycleLabelText(
                        text = stringResource(R.string.fiscal_code),
                        style = captionStyle
                    )
                    CycleLabelText(
                        modifier = newModifier,
                        text = user.fiscalCode
                    )
                }
            }
        }
    }
}

/**
 * The tap callback is attached only to the camera button, so tapping the image itself does nothing
 * here. photoUrl is passed straight to CycleImageRound, which decides what a null URL shows.
 */
@Composable
fun EditProfileUserImage(
    photoUrl: String?,
    onPhotoClick: () -> Unit
) {
    // Box stacks its children, so the button drawn second sits on top of the image.
    Box {
        CycleImageRound(
            size = R.dimen.profile_image_size,
            imageUrl = photoUrl
        )
        // For example, with a 100dp image and a 40dp button, the top padding is 100 - 20 = 80dp,
        // so the button's slot is 120dp tall. The Box grows to fit that slot, and the button spans
        // 80dp to 120dp, straddling the image's bottom edge at 100dp.
        val imageSize =
            dimensionResource(id = R.dimen.profile_image_size)
        val buttonSize =
            dimensionResource(id = R.dimen.profile_image_button_size)
        // Places the camera button centred on the bottom edge of the image
        CycleButtonRound(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = imageSize - buttonSize / 2)
                .size(buttonSize),
            iconRes = R.drawable.ic_camera,
            onClick = onPhotoClick
        )
    }
}
