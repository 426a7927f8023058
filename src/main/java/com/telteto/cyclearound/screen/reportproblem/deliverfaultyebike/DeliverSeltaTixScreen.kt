/*
 * Draws a static full-screen page for the deliver-faulty-ebike step with no state of its own, and
 * its only behaviour is passing the button click to onCtaClick. A white Box holds two layers: a
 * content column with header, picture and body text, and a column with the button aligned to the
 * bottom. Box draws its children in order, so if the content grew tall enough the button would be
 * drawn over it.
 */
package com.telteto.cyclearound.screen.reportproblem.deliverfaultyebike

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.organism.TutorialHeader

@Composable
fun DeliverSeltaTixScreen(
    onCtaClick: () -> Unit,
) = Box(
    modifier = Modifier
        .fillMaxSize()
        .background(color = colorResource(R.color.white))
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TutorialHeader(R.string.deliver_faulty_ebike)
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.material_triple)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription makes accessibility services treat the picture as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.pic_gift_box),
                contentDescription = null
            )
            // Padding on an empty Spacer applies to every side, so the gap is twice the dimen: if
            // material_double were 16dp, the spacer would take 32dp of height.
            Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.material_double)))
            CycleLabelText(
                text = stringResource(id = R.string.deliver_faulty_ebike_body),
                style = Typography.subheadingRegular.copy(fontSize = 16.sp)
            )
        }
        Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.material_sixth)))
    }
    // The call to action sits at the bottom of the screen
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .padding(
                start = dimensionResource(R.dimen.material_triple),
                top = 0.dp,
                end = dimensionResource(R.dimen.material_triple),
                bottom = dimensionResource(R.dimen.material_fifth)
            )
    ) {
        CycleButton(
            label = stringResource(id = R.string.ok_done),
            onButtonClicked = onCtaClick
        )
    }
}
