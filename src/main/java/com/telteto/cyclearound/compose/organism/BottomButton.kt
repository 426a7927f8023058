/*
 * Draws a full-width card anchored to the bottom of the space its parent gives it, holding one
 * centered CycleButton and a small gap below it. The caller supplies the label, the enabled flag
 * and the click handler, and the button passes each click straight to that handler.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton

@Composable
fun BottomButton(buttonText: String, enabled: Boolean = true, onButtonClicked: () -> Unit) {
  // The Box fills all the space the parent offers, so the card's BottomCenter alignment puts it at
  // the bottom edge rather than the top.
  Box(modifier = Modifier.fillMaxSize()) {
    // Card pinned to the bottom of the available space
    Card(
        modifier = Modifier
            .background(Color.White, RectangleShape)
            .fillMaxWidth()
            .align(Alignment.BottomCenter),
        shape = RoundedCornerShape(topStartPercent = 60),
    ) {
      // Top padding uses material_quad while the other sides use material_triple, so the button
      // has more room above it than at its sides or bottom.
      Column(
          modifier = Modifier
              .padding(
                  start = dimensionResource(id = R.dimen.material_triple),
                  top = dimensionResource(id = R.dimen.material_quad),
                  end = dimensionResource(id = R.dimen.material_triple),
                  bottom = dimensionResource(id = R.dimen.material_triple),
              )
              .fillMaxWidth(),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        CycleButton(
            label = buttonText,
            enabled = enabled,
            onButtonClicked = {
              onButtonClicked()
            }
        )
        // Adds material_single of height below the button, on top of the column's bottom padding.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
      }
    }
  }
}
