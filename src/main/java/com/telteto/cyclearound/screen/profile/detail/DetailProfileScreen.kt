/*
 * Builds the profile screen: a header that shrinks as the user scrolls, a two-tab indicator, and a
 * horizontal pager that shows either the KPI page or the settings page. DetailProfileScreen reads
 * user, bookings, hubs, payment-method and metrics data from five view models as observed
 * LiveData, derives the values to display, and passes them down together with the navigation
 * callbacks it receives. A single LazyListState is shared by the header and both pages, so
 * scrolling either page's list drives the header's avatar and subtitle sizes. The settings page is
 * built from reusable card and row composables, and the KPI page picks a no-data, partial-data or
 * full layout and allows pull to refresh only for partial data.
 */
package com.telteto.cyclearound.screen.profile.detail

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleImageRoundWithSize
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BikeModel
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.domain.model.GlobalMetricsModel
import com.telteto.cyclearound.domain.model.LastBookingsMetricsModel
import com.telteto.cyclearound.domain.model.LengthUnit
import com.telteto.cyclearound.domain.model.MeasurementLengthModel
import com.telteto.cyclearound.domain.model.MeasurementTimeModel
import com.telteto.cyclearound.domain.model.MopType
import com.telteto.cyclearound.domain.model.TimeUnit
import com.telteto.cyclearound.domain.model.UserModel
import com.telteto.cyclearound.domain.model.UserType
import com.telteto.cyclearound.domain.viewmodel.BookingsViewModel
import com.telteto.cyclearound.domain.viewmodel.HubsViewModel
import com.telteto.cyclearound.domain.viewmodel.MetricsViewModel
import com.telteto.cyclearound.domain.viewmodel.MopViewModel
import com.telteto.cyclearound.domain.viewmodel.UserViewModel
import com.telteto.cyclearound.utils.handler.UserLanguage
import com.telteto.cyclearound.screen.profile.kpi.KpiScreenNoData
import com.telteto.cyclearound.screen.profile.kpi.KpiScreenPartialData
import kotlin.math.min
import kotlinx.coroutines.launch
import app.theme.Typography
import app.config.AppConfig
import app.ui.navargs.ProfilePage
import extensions.getFavouriteCorner
import gradients.primaryGradient
import gradients.secondaryGradient

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DetailProfileScreen(
    onTraveledDistanceClick: () -> Unit,
    onTravelDurationClick: () -> Unit,
    onDailyDistanceAverageClick: () -> Unit,
    onDailySpeedAverageClick: () -> Unit,
    onNewBookingClick: () -> Unit,
    language: UserLanguage?,
    onAddHubCodeClick: () -> Unit,
    onAddHubCodeInfoClick: () -> Unit,
    onYourCornerClick: (CornerModel) -> Unit,
    onLastBookingClick: (BookingModel) -> Unit,
    onMopClick: (MopType) -> Unit,
    onYourAccountClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onConditionsAndPrivacyClick: () -> Unit,
    onCallUsClick: () -> Unit,
    onWriteEmailClick: () -> Unit,
    onTutorialClick: () -> Unit,
    onLogoutClick: () -> Unit,
    model: UserViewModel = viewModel(),
    bookingsViewModel: BookingsViewModel = viewModel(),
    hubsViewModel: HubsViewModel = viewModel(),
    mopViewModel: MopViewModel = viewModel(),
    metricsViewModel: MetricsViewModel = viewModel()
) {
    // Each observed value is null until its LiveData emits, so every derived value below has to
    // handle null; the user falls back to an empty model so the name and photo can still be read.
    val userModel by model.userModel.observeAsState()
    val user = userModel ?: UserModel.createEmpty()
    val userType by model.userType.observeAsState()
    val userBookings by bookingsViewModel.bookings.observeAsState()
    val userHubs by hubsViewModel.hubs.observeAsState()
    val userMop by mopViewModel.mop.observeAsState()
    val userGlobalMetrics by metricsViewModel.globalMetrics.observeAsState()
    val userLastBookingsMetrics by metricsViewModel.lastBookings.observeAsState()

    // These fetches are called from the composable body, so they are issued each time this
    // function is composed or recomposed, not only the first time.
    metricsViewModel.fetchMetrics()
    mopViewModel.fetchMop()

    val scope = rememberCoroutineScope()
    // Two pages: the KPIs and the settings.
    val pagerState = rememberPagerState(pageCount = { 2 })
    // The same list state is handed to both pages and to the header, so whichever page's list is
    // scrolled also sets how far the header has collapsed.
    val scrollState = rememberLazyListState()

    // The bike of the most recent TERMINATED booking, with recency taken from the parsed
    // checkInAt. The result is null when bookings have not arrived yet, and BikeModel.empty() when
    // no booking is terminated or the latest one has no bike.
    var activeBike: BikeModel? = userBookings?.let { bookings ->
        bookings
            .filter { it.status == BookingState.TERMINATED }
            .maxByOrNull { AppConfig.parseDate(it.checkInAt) }
            ?.bike ?: BikeModel.empty()
    }
    // A bike id of -1 is treated as no bike, so the settings row shows no value and its click does
    // nothing.
    if (activeBike?.id == -1) activeBike = null
    // Picks the first booking in list order that uses the same bike and is neither PLANNED nor
    // DELETED; this need not be the booking the bike was taken from above.
    val activeBooking = activeBike?.let { bike ->
        userBookings?.firstOrNull {
            // Bookings whose bike is null never match, because null is not equal to any bike id.
            it.bike?.id == bike.id && it.status != BookingState.PLANNED && it.status != BookingState.DELETED
        }
    }
    // The header subtitle uses the first hub that has at least one favourite corner; with no such
    // hub the subtitle is left out.
    val activeHub = userHubs?.firstOrNull { hub -> hub.corners.any { it.favourite } }
    val activeCorner = userHubs?.let { getFavouriteCorner(it) }
    // The page content below is stored as lambdas, so these values are read when the pager
    // composes a page, not when the list is built.
    val userMopType = userMop?.type
    val pages = listOf(
        ProfilePage(R.drawable.ic_chart) {
            // Until global metrics arrive, the KPI page gets a zero duration in seconds and a zero
            // length in metres rather than null.
            ProfileKpiScreen(
                state = scrollState,
                globalMetrics = userGlobalMetrics ?: GlobalMetricsModel(
                    MeasurementTimeModel(0, TimeUnit.SECOND),
                    MeasurementLengthModel(0.0, LengthUnit.METRE),
                ),
                lastBookingsMetrics = userLastBookingsMetrics,
                onTraveledDistanceClick = onTraveledDistanceClick,
                onTravelDurationClick = onTravelDurationClick,
                onDailyDistanceAverageClick = onDailyDistanceAverageClick,
                onDailySpeedAverageClick = onDailySpeedAverageClick,
                onNewBookingClick = onNewBookingClick,
                onRefresh = { metricsViewModel.fetchMetrics() }
            )
        },
        ProfilePage(R.drawable.ic_settings) {
            // The settings page receives ready-to-show strings and flags, so it needs no knowledge
            // of the view models.
            SettingsPage(
                state = scrollState,
                isMissingAccessCode = userType == UserType.NO_ACCESS_CODE,
                cornerTitle = activeCorner?.name,
                bike = activeBike?.id,
                currentMop = userMopType?.stringRes?.let { stringResource(it) },
                isCurrentMopStripeOnly = userType == UserType.NON_FLAT_USER && user.isBillingComplete(),
                currentLanguageText = language?.stringRes?.let { stringResource(it) }
                    ?: stringResource(UserLanguage.ITALIAN.stringRes),
                onAddHubCodeClick = onAddHubCodeClick,
                onAddHubCodeInfoClick = onAddHubCodeInfoClick,
                onCornerClick = {
                    if (activeCorner != null) onYourCornerClick(activeCorner) else onAddHubCodeClick()
                },
                onBikeClick = { activeBooking?.let { onLastBookingClick(it) } },
                onPaymentClick = { onMopClick(userMopType ?: MopType.UNKNOWN) },
                onYourAccountClick = onYourAccountClick,
                onLanguageClick = onLanguageClick,
                onConditionsAndPrivacyClick = onConditionsAndPrivacyClick,
                onCallUsClick = onCallUsClick,
                onWriteEmailClick = onWriteEmailClick,
                onTutorialClick = onTutorialClick,
                onLogoutClick = onLogoutClick
            )
        }
    )

    // The vertical order is fixed: header, then tab indicator, then the pager filling the rest of
    // the column.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.white))
            .fillMaxSize()
    ) {
        ProfileHeader(
            state = scrollState,
            name = user.firstName + " " + user.lastName,
            cornerName = activeHub?.name,
            picUrl = user.profilePhotoUrl
        )
        // A tapped tab index goes straight to animateScrollToPage; it works because the
        // indicator's indices match the positions in pages and the pager's page count of 2.
        ProfilePageIndicator(pages, pagerState) { page ->
            scope.launch { pagerState.animateScrollToPage(page) }
        }
        // The pager's page index selects the lambda from pages, so the order of that list decides
        // which content shows on each tab.
        HorizontalPager(state = pagerState) { currentPage ->
            pages[currentPage].content()
        }
    }
}

/**
 * The lint suppression covers reading the list's first visible index and offset during
 * composition; because of these reads, the header recomposes as the list scrolls.
 */
@SuppressLint("FrequentlyChangedStateReadInComposition")
@Composable
fun ProfileHeader(
    state: LazyListState,
    name: String,
    cornerName: String? = null,
    picUrl: String? = null
) {
    val firstVisibleElementIndex = state.firstVisibleItemIndex
    val firstVisibleElementScrollOffset = state.firstVisibleItemScrollOffset
    // Scroll progress in item units, where every 100 px of offset within the first item counts as
    // one item. Example: index 0 with an offset of 50 gives 0.5.
    val offset = (firstVisibleElementScrollOffset / 100f) + firstVisibleElementIndex
    // Turns progress into a scale factor that goes from 1 at the top down to 0 or below. With the
    // 0.5 from the example, the factor is 0.5.
    val normalizedOffset = 1 - offset
    // The cap at 1 only takes effect if the offset is negative; in practice the factor ranges from
    // 1 downward.
    val normalizedOffsetCutoff = min(1f, normalizedOffset)
    // The avatar size is 100 dp times the factor, clamped to at least 0 dp and animated between
    // values. Example: a factor of 0.5 gives 50 dp, and once the list reaches item index 1 the
    // size is 0 dp.
    val size by animateDpAsState(max(0.dp, 100.dp * normalizedOffsetCutoff))
    // The subtitle font scales in the same way from 14 down to 0. Its Dp value is later used as a
    // number of sp, so a factor of 0.5 gives a 7 sp font.
    val titleSize by animateDpAsState(max(0.dp, 14.dp * normalizedOffsetCutoff))

    // Only the bottom-end corner is rounded, giving the header a single curved corner under the
    // gradient.
    Card(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        shape = RoundedCornerShape(bottomEnd = 30.dp)
    ) {
        // Status bar padding is applied inside the gradient background, so the gradient extends
        // behind the status bar while the content stays below it.
        Box(
            modifier = Modifier
                .background(primaryGradient())
                .statusBarsPadding()
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The avatar gets a 3 dp gradient ring, and its diameter is the animated size
                // passed as a plain float.
                CycleImageRoundWithSize(
                    modifier = Modifier.border(3.dp, secondaryGradient(), CircleShape),
                    size = size.value,
                    imageUrl = picUrl
                )
                CycleLabelText(
                    modifier = Modifier.fillMaxWidth(),
                    text = name,
                    style = Typography.heroHeading.copy(
                        fontSize = 24.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_book))
                    ),
                    textAlign = TextAlign.Center
                )
                // When there is no hub name, the subtitle is left out entirely, so there is no
                // empty line.
                if (cornerName != null) {
                    CycleLabelText(
                        modifier = Modifier.fillMaxWidth(),
                        text = cornerName,
                        style = Typography.heroHeading.copy(
                            fontSize = titleSize.value.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_bold))
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * The tabs are drawn from the page list and the selected tab is taken from the pager state; a tap
 * only reports the tab index, and the caller decides how to move the pager.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProfilePageIndicator(
    pages: List<ProfilePage>,
    pagerState: PagerState,
    onClick: (Int) -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth()
                .background(colorResource(R.color.white))
        ) {
            // Each tab gets an equal weight of 1/pages.size, so the tabs split the row width
            // evenly. With two pages, each tab takes half.
            pages.forEachIndexed { index, page ->
                Box(
                    modifier = Modifier
                        .weight(1f / pages.size)
                        .clickable { onClick(index) }
                        .padding(top = dimensionResource(R.dimen.material_single)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.height(50.dp),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The selected tab's icon is drawn at full opacity and the others at 0.6.
                        Image(
                            modifier = Modifier
                                .height(40.dp)
                                .wrapContentSize(),
                            painter = painterResource(page.iconRes),
                            contentDescription = null,
                            alpha = if (pagerState.currentPage == index) 1f else 0.6f
                        )
                        // Under the selected tab is a 3 dp gradient bar; under every other tab is
                        // a 1 dp dark grey line.
                        if (pagerState.currentPage == index) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(3.dp)
                                    .background(primaryGradient())
                            )
                        } else {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(colorResource(R.color.dark_grey))
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A card that prompts for a hub code. The whole card opens the add-hub-code flow, and the caption
 * text has its own click handler for the info screen.
 */
@Composable
fun AddHubCodeCard(onAddHubCodeClick: () -> Unit, onAddHubCodeInfoClick: () -> Unit) {
    // The border has width 0 and uses a gradient made of a single grey in both stops; the visible
    // edge comes mainly from the 6 dp shadow, which is clipped to the same card radius.
    Card(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.material_double))
            .border(
                0.dp,
                Brush.linearGradient(
                    listOf(colorResource(R.color.light_grey), colorResource(R.color.light_grey))
                ),
                RoundedCornerShape(dimensionResource(R.dimen.card_radius))
            )
            .shadow(6.dp, RoundedCornerShape(dimensionResource(R.dimen.card_radius))),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius))
    ) {
        // The caption's clickable sits inside the column's clickable, so a tap on the caption is
        // handled by the inner handler and opens the info screen instead of the add-code flow.
        Column(modifier = Modifier.clickable { onAddHubCodeClick() }) {
            Text(text = stringResource(R.string.add_hub_code), style = Typography.bodyEmphasis)
            Text(
                text = stringResource(R.string.add_hub_code_info),
                style = Typography.captionText,
                modifier = Modifier.clickable { onAddHubCodeInfoClick() })
        }
    }
}

/**
 * The version shown is a fixed string literal passed as the format argument of app_version, not
 * read from the build.
 */
@Composable
fun AppVersionSection() {
    CycleLabelText(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.app_version, "5.11.3"),
        style = Typography.captionText,
        textAlign = TextAlign.Center
    )
    // The second spacer adds empty space equal to bottom_bar_height after the version text, so the
    // end of the list can be scrolled into view above an area of that height.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_ninth)))
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.bottom_bar_height)))
}

/**
 * A settings row made of an icon, an upper-cased title, an optional upper-cased value aligned
 * right, and a trailing arrow; the whole row is clickable.
 */
@Composable
fun CardSectionItem(icon: Int, title: String, value: String? = null, onClick: () -> Unit) {
    Box(modifier = Modifier.clickable { onClick() }) {
        Row(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.material_double),
                vertical = 20.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CycleIcon(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.material_single)),
                resourceId = icon
            )
            CycleLabelText(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.material_single)),
                text = title,
                makeUpperCase = true,
                style = Typography.subtitleBold
            )
            // With a value, the value box takes weight 0.5 and the arrow box 0.1, so they share
            // the leftover width five to one. Without a value, the arrow box takes all the
            // leftover width and still places the arrow at the end.
            if (value != null) {
                Box(modifier = Modifier.weight(0.5f), contentAlignment = Alignment.CenterEnd) {
                    CycleLabelText(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.material_single)),
                        text = value,
                        makeUpperCase = true,
                        style = Typography.lightTextColorStyle.copy(color = colorResource(R.color.transp_black)),
                        textAlign = TextAlign.End
                    )
                }
            }
            Box(modifier = Modifier.weight(0.1f), contentAlignment = Alignment.CenterEnd) {
                CycleIcon(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.material_single)),
                    resourceId = R.drawable.ic_arrow_right
                )
            }
        }
    }
}

/**
 * All the settings content is placed in one lazy item, so it scrolls as a single block and the
 * shared list state sees item index 0 with a growing offset.
 */
@Composable
fun SettingsPage(
    state: LazyListState,
    isMissingAccessCode: Boolean,
    cornerTitle: String? = null,
    bike: Int? = null,
    currentMop: String? = null,
    isCurrentMopStripeOnly: Boolean,
    currentLanguageText: String,
    onAddHubCodeClick: () -> Unit,
    onAddHubCodeInfoClick: () -> Unit,
    onCornerClick: () -> Unit,
    onBikeClick: () -> Unit,
    onPaymentClick: () -> Unit,
    onYourAccountClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onConditionsAndPrivacyClick: () -> Unit,
    onCallUsClick: () -> Unit,
    onWriteEmailClick: () -> Unit,
    onTutorialClick: () -> Unit,
    onLogoutClick: () -> Unit
) {
    // The LazyColumn's weight of 1 lets it take the height left in this column.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.white))
            .fillMaxSize()
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = state
        ) {
            item {
                // The add-hub-code card comes before the other cards only for users who have no
                // access code.
                if (isMissingAccessCode) {
                    AddHubCodeCard(onAddHubCodeClick, onAddHubCodeInfoClick)
                }
                // Arguments are passed by position, so their order must match
                // UserInfoSectionCard's parameter list.
                UserInfoSectionCard(
                    cornerTitle,
                    bike,
                    currentMop,
                    isCurrentMopStripeOnly,
                    onCornerClick,
                    onBikeClick,
                    onPaymentClick
                )
                // Arguments are passed by position here too, so the language text comes first and
                // is followed by the three callbacks in parameter order.
                UserAccountSectionCard(
                    currentLanguageText,
                    onYourAccountClick,
                    onLanguageClick,
                    onConditionsAndPrivacyClick
                )
                SupportSectionCard(onCallUsClick, onWriteEmailClick, onTutorialClick)
                LogoutSection(onLogoutClick)
                AppVersionSection()
            }
        }
    }
}

@Composable
fun LogoutSection(onLogoutClick: () -> Unit) {
    // The logout button has more padding above it than below, and a spacer of material_sixth
    // follows before the version text.
    CycleButton(
        modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.material_quad),
                bottom = dimensionResource(R.dimen.material_double)
            )
            .fillMaxWidth(),
        label = stringResource(R.string.logout),
        iconRes = R.drawable.ic_logout,
        onButtonClicked = onLogoutClick
    )
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_sixth)))
}

/**
 * The KPI page. It chooses a layout from how complete the metrics are and wraps the list in pull
 * to refresh, which only the partial-data layout turns on.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProfileKpiScreen(
    state: LazyListState,
    globalMetrics: GlobalMetricsModel,
    lastBookingsMetrics: LastBookingsMetricsModel? = null,
    onTraveledDistanceClick: () -> Unit,
    onTravelDurationClick: () -> Unit,
    onDailyDistanceAverageClick: () -> Unit,
    onDailySpeedAverageClick: () -> Unit,
    onNewBookingClick: () -> Unit,
    onRefresh: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // The refresh flag and the enable flag are both remembered across recompositions; the enable
    // flag is set again each time the lazy list content is built.
    val isRefreshing = remember { mutableStateOf(false) }
    val isPullRefreshEnabled = remember { mutableStateOf(false) }
    // The refresh callback runs in this composable's coroutine scope, so a refresh still in
    // progress is cancelled if the KPI page leaves composition.
    val refreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value,
        onRefresh = {
            scope.launch {
                // The flag is true only while onRefresh() runs and is set back to false once that
                // call returns; this function does not wait for any work that onRefresh starts in
                // the background.
                isRefreshing.value = true
                onRefresh()
                isRefreshing.value = false
            }
        }
    )

    // Pull to refresh starts disabled and is enabled only on the partial-data page.
    Box(modifier = Modifier.pullRefresh(refreshState, isPullRefreshEnabled.value)) {
        Column(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .fillMaxSize()
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = state
            ) {
                // The data state is computed from both the global and the last-bookings metrics
                // when the list content is built, so the enable flag follows each new set of
                // metrics.
                val dataState = kpiDataState(globalMetrics, lastBookingsMetrics)
                // Only the partial-data page ("not refreshed yet") can be pulled to refresh.
                isPullRefreshEnabled.value = dataState == KpiDataState.PARTIAL_DATA
                when (dataState) {
                    // With no data, the page shows only a prompt whose button starts a new
                    // booking.
                    KpiDataState.NO_DATA -> item { KpiScreenNoData(onBookReservationClick = onNewBookingClick) }
                    KpiDataState.PARTIAL_DATA -> item { KpiScreenPartialData() }
                    // The full layout has two separate lazy items, the global metrics and then the
                    // last-bookings metrics, each with its own detail callbacks.
                    KpiDataState.FULL -> {
                        item {
                            GlobalMetricsSection(
                                globalMetrics = globalMetrics,
                                onTraveledDistanceClick = onTraveledDistanceClick,
                                onTravelDurationClick = onTravelDurationClick
                            )
                        }
                        item {
                            LastBookingsSection(
                                lastBookingsMetrics = lastBookingsMetrics,
                                onDailyDistanceAverageClick = onDailyDistanceAverageClick,
                                onDailySpeedAverageClick = onDailySpeedAverageClick
                            )
                        }
                    }
                }
            }
        }
        // The indicator is drawn after the column inside the Box, so it appears on top of the list
        // at the top center.
        PullRefreshIndicator(isRefreshing.value, refreshState, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * A grey card with a non-uppercased section title and three rows that show no values; each row
 * only forwards its tap.
 */
@Composable
fun SupportSectionCard(onCallUsClick: () -> Unit, onWriteEmailClick: () -> Unit, onTutorialClick: () -> Unit) {
    Card(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.material_double),
            top = dimensionResource(R.dimen.material_double),
            end = dimensionResource(R.dimen.material_double),
            bottom = dimensionResource(R.dimen.material_single)
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
        backgroundColor = colorResource(R.color.light_grey)
    ) {
        // Every section card uses the same padding inside and outside and the same corner radius,
        // so the cards line up in the settings list.
        Column(modifier = Modifier.padding(dimensionResource(R.dimen.material_double))) {
            CycleLabelText(
                text = stringResource(R.string.support),
                makeUpperCase = false,
                style = Typography.sectionTitle
            )
            CardSectionItem(
                icon = R.drawable.ic_call,
                title = stringResource(R.string.call_us), onClick = onCallUsClick
            )
            CardSectionItem(
                icon = R.drawable.ic_mail,
                title = stringResource(R.string.write_email), onClick = onWriteEmailClick
            )
            CardSectionItem(
                icon = R.drawable.ic_tutorial,
                title = stringResource(R.string.tutorial), onClick = onTutorialClick
            )
        }
    }
}

/**
 * A grey card with the account, language and conditions rows; only the language row shows a value,
 * the current language label.
 */
@Composable
fun UserAccountSectionCard(
    currentLanguageText: String,
    onYourAccountClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onConditionsAndPrivacyClick: () -> Unit
) {
    Card(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.material_double),
            top = dimensionResource(R.dimen.material_double),
            end = dimensionResource(R.dimen.material_double),
            bottom = dimensionResource(R.dimen.material_single)
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
        backgroundColor = colorResource(R.color.light_grey)
    ) {
        Column(modifier = Modifier.padding(dimensionResource(R.dimen.material_double))) {
            CardSectionItem(R.drawable.ic_account, stringResource(R.string.your_account), onClick = onYourAccountClick)
            // The language row passes value and click by position, so its order follows
            // CardSectionItem's parameters: icon, title, value, onClick.
            CardSectionItem(
                R.drawable.ic_language,
                stringResource(R.string.language),
                currentLanguageText,
                onLanguageClick
            )
            CardSectionItem(
                R.drawable.ic_conditions,
                stringResource(R.string.conditions_and_privacy), onClick = onConditionsAndPrivacyClick
            )
        }
    }
}

/**
 * A grey card with the corner, bike and payment rows, each showing the matching value passed in
 * when it is not null.
 */
@Composable
fun UserInfoSectionCard(
    cornerTitle: String?,
    bike: Int?,
    currentMop: String?,
    isCurrentMopStripeOnly: Boolean,
    onCornerClick: () -> Unit,
    onBikeClick: () -> Unit,
    onPaymentClick: () -> Unit
) {
    Card(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.material_double),
            top = dimensionResource(R.dimen.material_double),
            end = dimensionResource(R.dimen.material_double),
            bottom = dimensionResource(R.dimen.material_single)
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
        backgroundColor = colorResource(R.color.light_grey)
    ) {
        Column(modifier = Modifier.padding(dimensionResource(R.dimen.material_double))) {
            // When cornerTitle is null, the corner row shows only its title and arrow.
            CardSectionItem(
                R.drawable.ic_corner,
                stringResource(R.string.your_corner),
                cornerTitle,
                onCornerClick
            )
            // The bike is shown by its numeric id converted to text; when it is null, no value is
            // shown.
            CardSectionItem(R.drawable.ic_bike, stringResource(R.string.your_bike), bike?.toString(), onBikeClick)
            // The payment row is left out completely for stripe-only users, so the card then has
            // only two rows.
            if (!isCurrentMopStripeOnly) {
                CardSectionItem(R.drawable.ic_payment, stringResource(R.string.payment), currentMop, onPaymentClick)
            }
        }
    }
}
