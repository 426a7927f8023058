/*
 * Builds the rounded, gradient-filled header bars drawn at the top of screens, each clipped to a
 * rounded bottom-end corner sized by R.dimen.header_radius. ToolbarHeader is the shared
 * fixed-height layout: an optional header composable on top and a row at the bottom holding an
 * optional title and an optional edit button. The Back, BackModify, Disabled and LogoNotify
 * variants only fill those slots and pass their callbacks through to it. ImageHeader and
 * TutorialHeader are standalone headers sized by their content that reuse the same gradient and
 * clipping.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.HeaderBack
import com.telteto.cyclearound.compose.athom.HeaderLogoClose
import com.telteto.cyclearound.compose.athom.HeaderLogoNotify
import com.telteto.cyclearound.compose.athom.CycleButtonRound
import com.telteto.cyclearound.compose.athom.CycleLabelText
import app.theme.Typography
import gradients.headerBrush

/**
 * Takes a drawable resource id for image; with no height set, the header grows to fit the close
 * logo plus the full-width image.
 */
@Composable
fun ImageHeader(image: Int, onCloseClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomEnd = dimensionResource(id = R.dimen.header_radius)))
    ) {
        // Padding covers only start, top and end, so the image reaches the clipped bottom edge of
        // the header.
        Column(
            modifier = Modifier
                .background(headerBrush())
                .padding(
                    start = dimensionResource(id = R.dimen.material_triple),
                    top = dimensionResource(id = R.dimen.material_double),
                    end = dimensionResource(id = R.dimen.material_triple)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeaderLogoClose(onClick = onCloseClick)
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The edit button needs both showEdit true and a non-null onEditClick, so the defaults (true,
 * null) show no button; disabled only swaps the background to flat grey and leaves the slots and
 * callbacks unchanged.
 */
@Composable
fun ToolbarHeader(
    header: @Composable (()->Unit)? = null,
    title: String? = null,
    showEdit: Boolean = true,
    onEditClick: (() -> Unit)? = null,
    disabled: Boolean = false
) {
    // The height is fixed from a dimension resource, so header content and the title row must fit
    // inside it.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomEnd = dimensionResource(id = R.dimen.header_radius)))
            .height(dimensionResource(id = R.dimen.toolbar_header_height))
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = if (disabled) {
                        // A gradient between two identical dark grey stops renders as a flat
                        // colour, which lets both branches feed the same background(brush) call.
                        Brush.linearGradient(
                            listOf(
                                colorResource(id = R.color.dark_grey),
                                colorResource(id = R.color.dark_grey)
                            )
                        )
                    } else {
                        headerBrush()
                    }
                )
        ) {
            // SpaceBetween places the header slot at the top and the title row at the bottom, with
            // the bottom padding lifting the row off the rounded edge.
            Column(
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen.material_double))
                    .fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                header?.invoke()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With a title, weight(1f) plus wrapContentWidth centres the text in the space
                    // the button leaves; without one, a weighted Spacer takes that space so the
                    // button stays at the right end.
                    title?.let {
                        CycleLabelText(
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentWidth()
                                .padding(start = dimensionResource(id = R.dimen.material_single)),
                            text = title,
                            style = Typography.pageTitle.copy(fontFamily = FontFamily(Font(R.font.gotham_book)))
                        )
                    } ?: Spacer(modifier = Modifier.weight(1f))
                    if (showEdit && onEditClick != null) {
                        // The button has a fixed 45x38 dp size and sits inset from the end by the
                        // triple material margin.
                        CycleButtonRound(
                            modifier = Modifier
                                .padding(end = dimensionResource(R.dimen.material_triple))
                                .width(45.dp)
                                .height(38.dp), iconRes = R.drawable.ic_edit,
                            true,
                            onClick = onEditClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * No edit callback is passed, so this variant never shows the edit button even though showEdit
 * defaults to true.
 */
@Composable
fun ToolbarHeaderBack(backTitle: String? = null, title: String? = null, onBackClick: () -> Unit) {
    ToolbarHeader(
        header = {
            HeaderBack(title = backTitle, onClick = onBackClick)
        },
        title = title
    )
}

/**
 * onModifyClick is always non-null here, so showEdit alone decides whether the edit button
 * appears.
 */
@Composable
fun ToolbarHeaderBackModify(
    backTitle: String? = null,
    title: String? = null,
    showEdit: Boolean = true,
    onBackClick: () -> Unit,
    onModifyClick: () -> Unit
) {
    ToolbarHeader(
        header = {
            HeaderBack(title = backTitle, onClick = onBackClick)
        },
        title = title,
        showEdit = showEdit,
        onEditClick = onModifyClick
    )
}

@Composable
fun ToolbarHeaderDisabled() {
    // Passes an empty header lambda and no title, so the result is a plain grey bar with no back
    // button, title or edit button.
    ToolbarHeader(header = {  }, disabled = true)
}

/**
 * showNotify controls the badge on the logo, and onClick goes only to the logo, not to an edit
 * button.
 */
@Composable
fun ToolbarHeaderLogoNotify(title: String? = null,showNotify:Boolean=false, onClick: () -> Unit) {
    ToolbarHeader(
        header = {
            HeaderLogoNotify(showBadge = showNotify, onClick = onClick)
        },
        title = title
    )
}

/**
 * text is a string resource id; the fixed 90 dp top padding, unlike the dimension-based sides,
 * sets where the large title starts.
 */
@Composable
fun TutorialHeader(text:Int ) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomEnd = dimensionResource(id = R.dimen.header_radius)))
    ) {
        Column(
            modifier = Modifier
                .background(headerBrush())
                .padding(
                    start = dimensionResource(id = R.dimen.material_triple),
                    top = 90.dp,
                    end = dimensionResource(id = R.dimen.material_triple),
                    bottom = dimensionResource(id = R.dimen.material_quad)
                ),horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CycleLabelText(
                text = stringResource(id = text),
                style = Typography.subtitleBold.copy(fontSize = 32.sp, lineHeight = 48.sp)
            )
        }
    }
}
