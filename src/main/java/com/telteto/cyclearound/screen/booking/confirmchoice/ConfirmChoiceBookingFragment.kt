/*
 * Hosts the booking confirmation step: a Compose screen that shows the booking summary, with a
 * modal bottom sheet above it for choosing a payment method or editing billing data. Three view
 * models feed it. The booking one is shared across the booking navigation graph, while the payment
 * and billing ones belong to this fragment. Their `showModal` flags drive the sheet. When either
 * flag is set the sheet opens, and whenever the sheet ends up hidden both sheet view models are
 * cleared. One-off events from each view model go to separate observer objects bound to the view
 * lifecycle.
 */
package com.telteto.cyclearound.screen.booking.confirmchoice

import android.os.Bundle
import android.view.View
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.ModalBottomSheet
import com.telteto.cyclearound.screen.booking.content.BookingContentViewModel
import com.telteto.cyclearound.screen.payment.addbillingInfo.AddBillingInfoScreen
import com.telteto.cyclearound.screen.payment.addbillingInfo.AddBillingInfoViewModel
import com.telteto.cyclearound.screen.payment.choicepaymentmethod.ChoicePaymentMethodScreen
import com.telteto.cyclearound.screen.payment.choicepaymentmethod.ChoicePaymentMethodViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.handler.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import extensions.formatDuration
import com.telteto.cyclearound.utils.extension.viewBinding
import app.navigation.popBackStackOfNavGraph
import app.payment.PaymentMethodUiState
import ui.billing.BillingInfoUiState
import view.bindings.ConfirmChoiceFragmentBinding
import booking.content.base.BookingContentUiState
import base.BaseFragment
import vd.ConfirmChoiceInitObserver
import vd.ConfirmChoiceResultObserver

class ConfirmChoiceBookingFragment : BaseFragment(R.layout.confirm_choice_fragment) {

    /**
     * Bound to the inflated layout, so it is only valid between view creation and destruction.
     */
    private val binding by viewBinding(ConfirmChoiceFragmentBinding::bind)

    /**
     * Supplied by injection and overrides the member declared in `BaseFragment`.
     */
    @Inject
    override lateinit var errorHandler: ErrorHandler

    /**
     * Scoped to the booking content navigation graph, so every fragment in that graph shares one
     * instance while the graph stays on the back stack.
     */
    private val bookingContentViewModel: BookingContentViewModel by navGraphViewModels(R.id.booking_content_nav_graph) { defaultViewModelProviderFactory }
    /**
     * Scoped to this fragment. It is public so `AddMopCallback` can call `completeMop` on it.
     */
    val choicePaymentMethodViewModel: ChoicePaymentMethodViewModel by viewModels()
    val addBillingInfoViewModel: AddBillingInfoViewModel by viewModels()

    // === LIFECYCLE ===
    @OptIn(ExperimentalMaterialApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole UI lives in one Compose view inside the XML layout. Each state read below
        // recomposes this content when its LiveData emits.
        binding.confirmChoiceScreen.setContent {
            // Each `observeAsState` gets an empty default state, so the first composition has a
            // non-null value before the LiveData has emitted.
            val bookingContentUiState = bookingContentViewModel.uiStateLiveData.observeAsState(BookingContentUiState()).value
            val choicePaymentMethodUiState = choicePaymentMethodViewModel.uiState.observeAsState(
                PaymentMethodUiState()
            ).value
            val addBillingInfoUiState = addBillingInfoViewModel.uiState.observeAsState(BillingInfoUiState()).value

            // The sheet starts hidden. With `skipHalfExpanded`, `show()` goes straight to fully
            // expanded.
            val modalBottomSheetState = androidx.compose.material.rememberModalBottomSheetState(
                androidx.compose.material.ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true
            )
            // Sheet animations are suspend calls, so click and back callbacks need this
            // composition-bound scope to run them.
            val coroutineScope = rememberCoroutineScope()
            // Enabled only while the sheet is visible. System back then hides the sheet instead of
            // leaving the fragment. When the sheet is hidden, back falls through to normal
            // navigation.
            androidx.activity.compose.BackHandler(modalBottomSheetState.isVisible) {
                coroutineScope.launch { modalBottomSheetState.hide() }
            }

            // Receives the sheet state, a lambda that picks the sheet body, and a lambda that
            // draws the confirmation screen.
            ModalBottomSheet(
                modalBottomSheetState, {
                    // The billing form takes precedence. If both view models raise their flag, the
                    // billing screen is shown and the payment chooser is not.
                    if (addBillingInfoUiState.showModal) {
                        with(addBillingInfoUiState) {
                            AddBillingInfoScreen(
                                taxCode = modifiedUser.fiscalCode,
                                address = modifiedUser.billingStreet,
                                city = modifiedUser.billingCity,
                                province = modifiedUser.billingStateCode,
                                postCode = modifiedUser.billingPostalCode,
                                nationality = selectedCountry,
                                countries = countries,
                                confirmButtonEnabled = isFormComplete(true),
                                showPaymentDesign = false,
                                isLoading = isLoading,
                                onAddressSelected = {
                                    addBillingInfoViewModel.applyBillingAddress(it)
                                },
                                onTaxCodeChange = addBillingInfoViewModel::setTaxCode,
                                onAddressChange = addBillingInfoViewModel::setAddress,
                                onCityChange = addBillingInfoViewModel::setCity,
                                onProvinceChange = addBillingInfoViewModel::setProvince,
                                onPostalCodeChange = addBillingInfoViewModel::setPostalCode,
                                onNationalityChanged = {
                                    addBillingInfoViewModel.setCountry(it)
                                },
                                onConfirmClicked = addBillingInfoViewModel::onConfirmClicked,
                                onBackClicked = { findNavController().popBackStackOfNavGraph() },
                            )
                        }
                    } else {
                        // Shown whenever the billing flag is off, including while the sheet is
                        // hidden or animating closed.
                        with(choicePaymentMethodUiState) {
                            ChoicePaymentMethodScreen(
                                isLoading = isLoading,
                                selectedMop = mopType,
                                showPageIndicator = false,
                                onBackClicked = {
                                    if (showModal) {
                                        // Inside the sheet, back only resets the payment state.
                                        // The effects below then hide the sheet, and the user
                                        // stays on this screen.
                                        choicePaymentMethodViewModel.clearState()
                                    } else {
                                        // Outside a modal, back leaves the whole booking
                                        // navigation graph rather than just this fragment.
                                        findNavController().popBackStackOfNavGraph()
                                    }
                                },
                                onPaymentMethodSelected = {
                                    choicePaymentMethodViewModel.selectMop(it)
                                },
                                onPenaltiesClick = {
                                    choicePaymentMethodViewModel.openTermsAndConditions()
                                },
                                onConfirmClicked = {
                                    choicePaymentMethodViewModel.initMop(mopType)
                                })
                        }
                    }
                },
                {
                    // Every value here comes from the shared booking state. The confirm action is
                    // delegated straight to the booking view model.
                    ConfirmChoiceBookingScreen(
                        booking = bookingContentUiState.toBookingModel(),
                        amount = bookingContentUiState.estimatedCost,
                        isLoading = bookingContentUiState.isLoading,
                        duration = formatDuration(bookingContentUiState.duration, requireContext()),
                        isBlocked = bookingContentUiState.isBlocked(),
                        startDateTime = bookingContentUiState.minPickUpHour,
                        endDateTime = bookingContentUiState.maxDropOffHour,
                        mop = bookingContentUiState.mop,
                        mopInfo = bookingContentUiState.billingInfo,
                        // falls back to two steps when no step count is set
                        step = if (bookingContentUiState.stepIndicatorSize == 0) 2 else bookingContentUiState.stepIndicatorSize,
                        onEditMOPCLicked = {
                            choicePaymentMethodViewModel.showMopError()
                        },
                        onEditBilling = {
                            addBillingInfoViewModel.state.update { uiState ->
                                uiState.copy(
                                    showModal = true
                                )
                            }
                        },
                        onConfirmClicked = bookingContentViewModel::onConfirmClicked,
                        onClickBackButton = { findNavController().popBackStackOfNavGraph() }
                    )
                })
            // The key is the OR of both flags, so the effect restarts only when "any modal
            // requested" flips. Switching directly from the billing modal to the payment modal
            // keeps the sheet open without re-running this effect.
            LaunchedEffect(
                key1 = choicePaymentMethodUiState.showModal || addBillingInfoUiState.showModal,
            ) {
                // Hides the sheet only when neither view model wants it. Otherwise it shows the
                // sheet, which suspends until the animation ends.
                if (!choicePaymentMethodUiState.showModal && !addBillingInfoUiState.showModal) {
                    modalBottomSheetState.hide()
                } else {
                    modalBottomSheetState.show()
                }
            }
            // This runs on first composition too, because the sheet starts hidden. So both view
            // models are cleared as soon as the screen appears.
            LaunchedEffect(
                key1 = modalBottomSheetState.isVisible,
            ) {
                // The sheet can close through the effect above, the back handler or a swipe.
                // Clearing both view models here drops their modal state in every case, so a stale
                // flag does not reopen the sheet.
                if (!modalBottomSheetState.isVisible) {
                    choicePaymentMethodViewModel.clearState()
                    addBillingInfoViewModel.clearFlags()
                }
            }
        }
        // These observers are registered against `viewLifecycleOwner`, so they stop receiving
        // events once the view is destroyed and are registered again on the next `onViewCreated`.
        bookingContentViewModel.events.observeEvent(viewLifecycleOwner, ConfirmChoiceResultObserver(this))
        choicePaymentMethodViewModel.events.observeEvent(viewLifecycleOwner, ConfirmChoiceEventObserver(this))
        addBillingInfoViewModel.events.observeEvent(viewLifecycleOwner, ConfirmChoiceInitObserver(this))
    }

}
