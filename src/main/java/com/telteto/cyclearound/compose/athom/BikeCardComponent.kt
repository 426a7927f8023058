/*
 * Draws a left-aligned horizontal row of maxRating icons, with the first rating of them shown
 * filled and the rest unfilled, one CycleIcon per slot.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.telteto.cyclearound.R

/**
 * Nothing is clamped: a rating above maxRating fills every slot, a rating of zero or below fills
 * none, and a maxRating below 1 gives an empty row.
 */
@Composable
fun RatingRow(
    rating: Int = 0,
    maxRating: Int = 5,
    drawableFilledRating: Int = R.drawable.ic_star_filled,
    drawableUnfilledRating: Int = R.drawable.ic_star_not_filled
) {
    Row(
        modifier = Modifier.padding(top = dimensionResource(R.dimen.material_single)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (item in 1..maxRating) {
            // For example, rating 3 with maxRating 5 makes items 1 to 3 filled and items 4 and 5
            // unfilled.
            val drawable = if (item <= rating) {
                drawableFilledRating
            } else {
                drawableUnfilledRating
            }
            CycleIcon(
                Modifier,
                drawable,
                false
            )
        }
    }
}
