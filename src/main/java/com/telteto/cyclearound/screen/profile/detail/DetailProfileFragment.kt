/*
 * Hosts the profile detail screen as Compose content inside a view-bound layout, feeding it the
 * view model's UI state and turning each screen callback into an analytics event, a navigation
 * action or a call on an injected helper. On every resume it logs a screen view and forwards to
 * the view model's onResume. When the view is created it sets the content, which observes uiState.
 * The injected lateinit helpers must be set before onResume or any click runs, or access throws.
 */
package com.telteto.cyclearound.screen.profile.detail

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker
import base.BaseFragment
import app.ui.navargs.DetailProfileToBookingDetailFragment
import app.ui.navargs.DetailProfileViewModelState
import app.ui.navargs.ToCornerChoiceFragment
import app.ui.navargs.ToPaymentNavGraph
import com.telteto.cyclearound.R
import view.bindings.ComposeViewBindingA0
import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.domain.model.MopType
import com.telteto.cyclearound.tracking.model.ClickType
import com.telteto.cyclearound.utils.authentication.LogoutHandler
import com.telteto.cyclearound.utils.extension.dialCustomerService
import com.telteto.cyclearound.utils.extension.showAccessCodeInfo
import com.telteto.cyclearound.utils.extension.viewBinding
import events.ClickEvent
import events.ScreenViewEvent
import javax.inject.Inject
import support.SupportHandler

/**
 * Inflates the detail_profile_fragment layout, whose composeView receives the screen content in
 * onViewCreated.
 */
class DetailProfileFragment : BaseFragment(R.layout.detail_profile_fragment) {

    private val binding by viewBinding(ComposeViewBindingA0::bind)
    /**
     * viewModels() scopes the view model to this fragment, so its state outlives configuration
     * changes but not the fragment itself.
     */
    private val viewModel: DetailProfileViewModel by viewModels()

    /**
     * Used by the logout click, which calls logout before navigating to the splash destination.
     */
    @Inject
    lateinit var logoutHandler: LogoutHandler

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Opens support when the write-email row is clicked; calling customer service goes through
     * dialCustomerService instead.
     */
    @Inject
    lateinit var supportHandler: SupportHandler

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not only the first, so coming back from any destination opened here
        // logs another screen view.
        analyticsTracker.logEvent(ScreenViewEvent())
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            // Until the LiveData emits, a fresh DetailProfileViewModelState is used, so the screen
            // always has a non-null state. Each new emission recomposes the content.
            val comState = viewModel.uiState.observeAsState(DetailProfileViewModelState()).value
            // The four KPI callbacks only log a click event and do not navigate. The corner
            // callback converts the id through its text with toInt(), which throws
            // NumberFormatException if that text is not an integer.
            DetailProfileScreen(
                onTraveledDistanceClick = {
                    analyticsTracker.logEvent(
                        ClickEvent(
                            clickType = ClickType.DASHBOARD_KPI_TRAVELED_DISTANCE
                        )
                    )
                },
                onTravelDurationClick = {
                    analyticsTracker.logEvent(
                        ClickEvent(
                            clickType = ClickType.DASHBOARD_KPI_TRAVEL_DURATION
                        )
                    )
                },
                onDailyDistanceAverageClick = {
                    analyticsTracker.logEvent(
                        ClickEvent(
                            clickType = ClickType.DASHBOARD_KPI_DAILY_DISTANCE_AVERAGE
                        )
                    )
                },
                onDailySpeedAverageClick = {
                    analyticsTracker.logEvent(
                        ClickEvent(
                            clickType = ClickType.DASHBOARD_KPI_DAILY_SPEED_AVERAGE
                        )
                    )
                },
                language = comState.userLanguage,
                onNewBookingClick = {
                    findNavController().navigate(
                        R.id.toBookingContentNavGraph,
                    )
                },
                onAddHubCodeClick = {
                    findNavController().navigate(
                        R.id.toAddHubCodeNavGraph,

                        )
                },
                onAddHubCodeInfoClick = {
                    showAccessCodeInfo()
                },
                onYourCornerClick = { exchangePoint: CornerModel ->
                    val selectedCornerId = exchangePoint.id.toString().toInt()
                    findNavController().navigate(ToCornerChoiceFragment(selectedCornerId,false))
                },
                onLastBookingClick = { booking ->
                    findNavController().navigate(
                        DetailProfileToBookingDetailFragment(
                            bookingId = booking.id
                        )
                    )
                },
                onMopClick = {
                    val waiting = viewModel.uiState.value?.isWaitingForActivation == true
                    if (waiting) {
                        // The waiting flag is read from uiState.value at click time, not from the
                        // composed snapshot. A null state counts as not waiting because of the ==
                        // true check. While waiting for activation, the MOP row opens the same
                        // booking graph as a new booking, whatever the MOP type.
                        findNavController().navigate(R.id.toBookingContentNavGraph)
                    } else if (it != MopType.UNKNOWN) {
                        // MOP esistente: apri il fragment di modifica/vista MOP
                        findNavController().navigate(R.id.to_editPaymentMethodFragment)
                    } else {
                        // Only MopType.UNKNOWN reaches this branch; the payment graph opens from the
                        // profile, not from a booking.
                        findNavController().navigate(
                            ToPaymentNavGraph(fromBooking = false)
                        )
                    }
                },
                onYourAccountClick = {
                    findNavController().navigate(R.id.to_editProfileFragment)
                },
                onLanguageClick = {
                    findNavController().navigate(R.id.to_changeLanguageFragment)
                },
                onConditionsAndPrivacyClick = {
                    findNavController().navigate(R.id.to_editConsentsFragment)
                },
                onCallUsClick = {
                    dialCustomerService()
                }, onWriteEmailClick = {
                    supportHandler.openSupport()
                }, onTutorialClick = {
                    findNavController().navigate(R.id.to_profileTutorialFragment)
                }, onLogoutClick = {
                    logoutHandler.logout()
                    findNavController().navigate(R.id.toSplash)
                })
        }
    }

}
