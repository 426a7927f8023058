/*
 * Defines reusable composable lambdas for the tutorial. One draws a drawable resource id as a
 * cropped, full-size image loaded through Coil. The others each wrap a single title composable.
 */
package com.telteto.cyclearound.screen.tutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.LocalImageLoader
import coil.compose.rememberAsyncImagePainter

/**
 * The Int drawable id is the painter's model, loaded with the loader from LocalImageLoader. Crop
 * scales the image to fill and cuts off any overflow.
 */
internal val tutorialImageContent: @Composable (Int) -> Unit = { drawable ->
    Image(
        painter = rememberAsyncImagePainter(drawable, imageLoader = LocalImageLoader.current),
        modifier = Modifier.fillMaxSize(),
        contentDescription = null,
        contentScale = ContentScale.Crop
    )
}

internal val firstTitleContent: @Composable () -> Unit = {
    FirstTitle()
}

internal val secondTitleContent: @Composable () -> Unit = {
    SecondTitle()
}

internal val thirdTitleContent: @Composable () -> Unit = {
    ThirdTitle()
}
