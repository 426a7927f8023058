/*
 * Composables that show icons and images from either a local drawable or a remote URL loaded with
 * Coil. Several wrappers fix a size or shape and then delegate to CycleImageBase, which clips to
 * an optional shape and picks between AsyncImage and a local painter. The full-width and thumbnail
 * variants call AsyncImage directly and use a drawable for both the fallback and error painters.
 * CycleIcon stands apart: it draws only a local drawable, optionally tinted and optionally
 * clickable.
 */
package com.telteto.cyclearound.compose.athom

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.telteto.cyclearound.R

/**
 * Draws a local drawable inside a Box and never loads imageUrl; that string is used only as the
 * image's content description.
 */
@Composable
fun CycleIcon(
    modifier: Modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.material_single)),
    resourceId: Int? = null,
    tint: Boolean? = true,
    tintColor: Int? = null,
    imageUrl: String? = null,
    onClick: (() -> Unit)? = null
) {
    // The tint flag is checked before tintColor, and it defaults to true. With the defaults the
    // shared icon_tint colour wins even when tintColor is set. For example, tint = false with
    // tintColor = R.color.x tints with x, while leaving both unset gives no filter.
    val tintFilter = when {
        tint == true -> ColorFilter.tint(colorResource(R.color.icon_tint))
        tintColor != null -> ColorFilter.tint(colorResource(tintColor))
        else -> null
    }

    // The click area is the icon itself, the outer modifier goes to the container
    val baseModifier = if (onClick != null) {
        // The interaction source is remembered so it survives recomposition. The unbounded ripple
        // can spread beyond the icon's bounds.
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = false),
            onClick = onClick
        )
    } else {
        Modifier
    }

    Box(modifier = modifier) {
        // When resourceId is null, the Box renders empty but still takes up the caller's padding.
        resourceId?.let { id ->
            Image(
                painter = painterResource(id),
                contentDescription = imageUrl,
                modifier = baseModifier,
                colorFilter = tintFilter
            )
        }
    }
}

// ============================================================================
// IMAGE DISPLAY - Generic Components
// ============================================================================

/**
 * Base image component with all customizations
 */
@Composable
fun CycleImageBase(
    modifier: Modifier = Modifier,
    resourceId: Int? = null,
    imageUrl: String? = null,
    shape: Shape? = null,
    @DrawableRes placeholder: Int = R.drawable.ic_user_placeholder,
    contentScale: ContentScale = ContentScale.Crop
) {
    // The clip goes after the caller's modifier chain, so it cuts whatever size and padding the
    // caller has already applied.
    val shapedModifier = if (shape != null) {
        modifier.clip(shape)
    } else {
        modifier
    }

    // Inspection mode is true in Compose previews. There the network branch is skipped, so
    // previews show resourceId or the placeholder instead.
    val isPreview = LocalInspectionMode.current

    // In the URL branch resourceId is ignored. The placeholder is shown only when Coil reports an
    // error or falls back.
    if (imageUrl != null && !isPreview) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = shapedModifier,
            fallback = painterResource(placeholder),
            error = painterResource(placeholder),
            contentScale = contentScale
        )
    } else {
        // Used for a null URL or in preview. A null resourceId falls back to the placeholder
        // drawable.
        Image(
            painter = painterResource(resourceId ?: placeholder),
            contentDescription = null,
            modifier = shapedModifier,
            contentScale = contentScale
        )
    }
}

/**
 * Image with same width and height
 */
@Composable
fun CycleSameSizeImage(
    @DimenRes sizeRes: Int,
    imageUrl: String?,
    shape: Shape? = null,
    @DrawableRes placeholder: Int = R.drawable.ic_user_placeholder
) {
    // No resourceId is passed, so when imageUrl is null this always shows the placeholder.
    CycleImageBase(
        modifier = Modifier.size(dimensionResource(sizeRes)),
        imageUrl = imageUrl,
        shape = shape,
        placeholder = placeholder
    )
}

// ============================================================================
// IMAGE DISPLAY - Image Only
// ============================================================================

/**
 * Image full width with height
 */
@Composable
fun CycleImageFullWidth(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.tnc_image_height)),
    imageUrl: String?,
    resourceId: Int = R.drawable.tnc_image
) {
    // There is no preview check here. A null imageUrl makes Coil show the fallback painter, which
    // is resourceId.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier,
        fallback = painterResource(resourceId),
        error = painterResource(resourceId),
        contentScale = ContentScale.FillHeight
    )
}

/**
 * Image with optional rounded corners
 */
@Composable
fun CycleImageRadius(
    modifier: Modifier,
    imageUrl: String,
    @DimenRes radius: Int? = null,
    @DrawableRes resourceId: Int = R.drawable.tnc_image,
    contentScale: ContentScale = ContentScale.Crop
) {
    // A null radius gives a null shape, so CycleImageBase skips clipping entirely.
    val shape = radius?.let {
        RoundedCornerShape(dimensionResource(it))
    }

    CycleImageBase(
        modifier = modifier,
        imageUrl = imageUrl,
        shape = shape,
        placeholder = resourceId,
        contentScale = contentScale
    )
}

// ============================================================================
// IMAGE DISPLAY - Round Variations
// ============================================================================

/**
 * Round image with dimension resource
 */
@Composable
fun CycleImageRound(
    @DimenRes size: Int = R.dimen.profile_image_size,
    imageUrl: String?,
    @DrawableRes placeholder: Int = R.drawable.ic_user_placeholder
) {
    // A circle clip on a square box of the dimension resource gives a round avatar-style image.
    CycleSameSizeImage(
        sizeRes = size,
        imageUrl = imageUrl,
        shape = CircleShape,
        placeholder = placeholder
    )
}

/**
 * Round image with size in dp
 */
@Composable
fun CycleImageRoundWithSize(
    modifier: Modifier = Modifier,
    size: Float,
    imageUrl: String?,
    @DrawableRes placeholder: Int = R.drawable.ic_user_placeholder
) {
    // The float is read as dp, so 48f becomes 48.dp. The size is appended after the caller's
    // modifier.
    CycleImageBase(
        modifier = modifier.size(size.dp),
        imageUrl = imageUrl,
        shape = CircleShape,
        placeholder = placeholder
    )
}

// ============================================================================
// IMAGE DISPLAY - Thumbnail Variations
// ============================================================================

/**
 * Small Thumbnail Image
 */
@Composable
fun CycleImageSmallThumb(imageUrl: String?) {
    // CycleImageThumb appends its own 90dp height after this chain. The earlier 30dp height fixes
    // the constraints first, so the thumbnail is bounded to 30dp tall.
    CycleImageThumb(
        modifier = Modifier
            .height(30.dp)
            .wrapContentWidth()
            .padding(
                start = dimensionResource(R.dimen.material_single),
                top = 0.dp,
                end = dimensionResource(R.dimen.material_single),
                bottom = 0.dp
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_radius))),
        imageUrl = imageUrl
    )
}

/**
 * Thumbnail Image
 */
@Composable
fun CycleImageThumb(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    resourceId: Int = R.drawable.tnc_image
) {
    // The fixed 90 by 106 dp box is applied before the horizontal padding, so the drawn image is
    // narrower than 106dp by both paddings. The rounded clip follows the padding, so it rounds the
    // inner image area rather than the outer box.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier
            .height(90.dp)
            .width(106.dp)
            .padding(
                start = dimensionResource(R.dimen.material_single),
                top = 0.dp,
                end = dimensionResource(R.dimen.material_single),
                bottom = 0.dp
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_radius))),
        fallback = painterResource(resourceId),
        error = painterResource(resourceId),
        contentScale = ContentScale.FillHeight
    )
}
