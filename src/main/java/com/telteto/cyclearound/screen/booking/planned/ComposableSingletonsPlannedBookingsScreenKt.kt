package com.telteto.cyclearound.screen.booking.planned

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.organism.CycleEmptyView

// List item shown when there are no planned bookings yet.
val emptyPlaceholderLambda: @Composable LazyItemScope.(Int) -> Unit = {
    CycleEmptyView(
        Modifier.fillMaxWidth(),
        descriptionText = R.string.ask_first_booking,
    )
}
