/*
 * Builds a three-page onboarding pager whose background image crossfades with each page. Over it,
 * the pager draws each page's title template, and a header near the bottom shows the page number
 * and an animated indicator. A single collector on the pager's current page writes the shared
 * state: the page index, a progress fraction and the background drawable. The crossfade, caption,
 * indicator and swipe hint all read that state. On the first page only, a Lottie swipe animation
 * plays three times beside a caption that disappears when the animation ends, and only the last
 * page receives onLoginClick.
 */
package com.telteto.cyclearound.screen.tutorial

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelCaption
import com.telteto.cyclearound.compose.athom.PageIndicator
import com.telteto.cyclearound.compose.organism.TutorialTemplate
import app.config.AppConfig
import app.theme.Typography
import gradients.textGradient

/**
 * Hosts the tutorial; onLoginClick is forwarded only to the third page's template as its start
 * action.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TutorialScreen(
    onLoginClick: () -> Unit
) {
    // The count of 3 must agree with the pager's when branches, the collector's cases and the
    // indicator's pageCount, or pages lose their background image or the dots fall out of step.
    val pagerState = rememberPagerState(pageCount = { 3 })
    // Set by the collector to .33, .66 and 1 for pages 0, 1 and 2.
    val progress = remember {
        mutableStateOf(0f)
    }
    // Starts on the first page's drawable so the crossfade has an image before the collector emits
    // for the first time.
    val imgCompass = remember { mutableStateOf(R.drawable.widget_compass) }
    // Runs from white to the light_black colour resource and is painted by the pager behind its
    // pages, which are composed above the crossfaded image.
    val gradient = Brush.linearGradient(
        colors = listOf(
            Color.White,
            colorResource(R.color.light_black)
        )
    )

    // Plain-state copy of pagerState.currentPage that the collector writes; the header caption,
    // the indicator and the first-page check below read it.
    val pagerStatus2 = remember { mutableStateOf(0) }
    // The second argument is the asset folder the composition searches for the images the
    // animation references.
    val cr4 = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.swipe_to_left), "images/swipeImages")
    // With iterations = 3, progress runs from 0 to 1 three times and then rests at 1f; the hint
    // logic below depends on that final value.
    val p4 = animateLottieCompositionAsState(cr4.value, iterations = 3)
    var caption_showSwipeText by rememberSaveable { mutableStateOf(value = true) }

    // Keyed on pagerState, so collection starts once and restarts only for a new pager state
    // object; for example, a swipe from page 0 to page 1 stores index 1, progress .66 and the
    // cycle drawable.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            pagerStatus2.value = page
            // There is no else branch, so a page outside 0..2 would update only pagerStatus2 and
            // keep the previous image and progress.
            when (page) {
                0 -> {
                    progress.value = .33f
                    imgCompass.value = R.drawable.widget_compass
                }
                1 -> {
                    progress.value = .66f
                    imgCompass.value = R.drawable.cycle
                }
                2 -> {
                    progress.value = 1f
                    imgCompass.value = R.drawable.dog
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Animates between drawable ids whenever the collector changes imgCompass; the label
        // identifies this animation to tooling.
        Crossfade(
            targetState = imgCompass.value,
            label = "tutorialAnimation"
        ) {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
            )
        }

        // The lambda receives the page index as it, and the pager composes pages on demand as they
        // come into view.
        HorizontalPager(
            modifier = Modifier
                .fillMaxSize()
                .background(gradient),
            state = pagerState
        ) {
            // The else branch covers page 2 and any higher index, so the login action is reachable
            // only from the last page.
            when (it) {
                0 -> {
                    TutorialTemplate(
                        modifier = Modifier
                            .fillMaxSize(),
                        { FirstTitle() },
                        titleRes = R.string.tutorial_text_1
                    )
                }
                1 -> {
                    TutorialTemplate(
                        modifier = Modifier
                            .fillMaxSize(),
                        { SecondTitle() },
                        titleRes = R.string.tutorial_text_2
                    )
                }
                else -> {
                    TutorialTemplate(
                        modifier = Modifier
                            .fillMaxSize(),
                        { ThirdTitle() },
                        titleRes = R.string.tutorial_text_3,
                        onStartClick = { onLoginClick() }
                    )
                }
            }
        }

        // Overlays the pager at full size, so the header sits on top of the page content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(R.dimen.material_double)),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally) {

            // With fill = true this spacer takes 60% of the column height, which pushes the header
            // into the lower 40%.
            Spacer(modifier = Modifier.weight(.6f, true))

            Box(modifier = Modifier
                .weight(.4f, true)
            ) {
                //indicator header
                Row(
                    modifier = Modifier
                        .padding(vertical = dimensionResource(id = R.dimen.material_single))
                        .fillMaxWidth()
                ) {
                    // Prefixes a zero to the one-based page number, so page index 1 shows "02"; an
                    // index of 9 or more would show three digits, such as "010".
                    CycleLabelCaption(
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .align(Alignment.CenterVertically),
                        text = "0${pagerStatus2.value+1}",
                        color = Color.White
                    )

                    // Driven by the same index as the caption; the selected dot widens to 32 dp
                    // against 12 dp dots over 300 ms.
                    PageIndicator(
                        modifier = Modifier
                            .width(100.dp)
                            .height(50.dp)
                            .align(Alignment.CenterVertically),
                        pageCount = 3,
                        selectedPage = pagerStatus2.value,
                        spacing = 6.dp,
                        selectedWidth = 32.dp,
                        size = 12.dp,
                        animationDuration = 300
                    )
                }
            }
        }
    }

    // lottie animation (first onboarding screen)
    if (pagerStatus2.value == 0) {

        // Composed only while page 0 is current, so swiping away removes the animation, the
        // caption and the effect below.
        Box(modifier = Modifier.padding(
            end = dimensionResource(R.dimen.material_triple),
            bottom = dimensionResource(R.dimen.material_fifth)
        ), contentAlignment = Alignment.Center)
        {

            // Passing progress as a lambda defers reading p4 until draw time instead of reading it
            // during composition.
            LottieAnimation(
                composition = cr4.value,
                progress = { p4.value },
                modifier = Modifier
                    .height(100.dp)
            )

            // the swipe hint stays visible until the animation has finished
            LaunchedEffect(p4.value) {
                // Keyed on the animated value, this reruns on each progress frame and sets the
                // flag to false once the third iteration reaches 1f.
                caption_showSwipeText = p4.value < 1f
            }

            // While the flag is true, the caption is shown alongside the animation.
            if(caption_showSwipeText) {
                // Builds the family from the font resource through AppConfig each time the caption
                // is composed.
                var gotham = FontFamily(
                    AppConfig.font(R.font.gotham_book)
                )
                Text(
                    text = stringResource(id = R.string.swipe_to_left),
                    color = Color.White,
                    style = Typography.captionText.copy(fontFamily = gotham)
                )
            }
        }
    }
}

//****************************
// Tutorial titles
//****************************
@Composable
fun FirstTitle() {
    // Places the gradient word above the white heading, centred horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        // The letterSpacing equals the 42 sp font size, which spreads the letters a full em apart,
        // and the brush from textGradient fills the glyphs.
        Text(
            text = stringResource(id = R.string.plan), style = TextStyle(
                brush = textGradient(),
                fontSize = 42.sp,
                fontFamily = FontFamily(
                    AppConfig.font(R.font.gotham_book)
                ),
                letterSpacing = 42.sp
            )
        )

        // Reuses the theme's heroHeading style and swaps in the book font family.
        Text(
            text = stringResource(id = R.string.your_travels),
            color = Color.White,
            style = Typography.heroHeading.copy(
                fontFamily = FontFamily(
                    AppConfig.font(R.font.gotham_book)
                )
            )
        )
    }
}

/**
 * Has the same layout as FirstTitle with the order reversed: white heading first, gradient word
 * second.
 */
@Composable
fun SecondTitle() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Renders white text in heroHeading with the book font.
        Text(
            text = stringResource(id = R.string.manage_your),
            color = Color.White,
            style = Typography.heroHeading.copy(
                fontFamily = FontFamily(
                    AppConfig.font(R.font.gotham_book)
                )
            )
        )

        // Renders the gradient word at 42 sp with 42 sp letter spacing, like the first title.
        Text(
            text = stringResource(id = R.string.e_bike), style = TextStyle(
                brush = textGradient(),
                fontSize = 42.sp,
                fontFamily = FontFamily(
                    AppConfig.font(R.font.gotham_book)
                ),
                letterSpacing = 42.sp
            )
        )
    }
}

/**
 * Matches SecondTitle's white-then-gradient order with the third page's strings.
 */
@Composable
fun ThirdTitle() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Renders white text in heroHeading with the book font.
        Text(
            text = stringResource(id = R.string.ride_the),
            color = Color.White,
            style = Typography.heroHeading.copy(
                fontFamily = FontFamily(
                    AppConfig.font(R.font.gotham_book)
                )
            )
        )

        // Renders the gradient word with the shared 42 sp size and spacing.
        Text(
            text = stringResource(id = R.string.change), style = TextStyle(
                brush = textGradient(),
                fontSize = 42.sp,
                fontFamily = FontFamily(
                    AppConfig.font(R.font.gotham_book)
                ),
                letterSpacing = 42.sp
            )
        )
    }
}
