package com.telteto.cyclearound.screen.booking.planned

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.organism.EmptyPlaceholderView

// List item shown when there are no planned bookings yet.
val emptyPlaceholderLambda: @Composable LazyItemScope.(Int) -> Unit = {
    EmptyPlaceholderView(
        Modifier.fillMaxWidth(),
        textRes = R.string.ask_first_booking,
    )
}
