/*
 * Hosts a Compose booking screen inside a fragment: its state comes from a view model shared
 * across the booking_content navigation graph, and its callbacks go back into that view model. The
 * view model's uiStateLiveData is observed as Compose state. Each recomposition derives flags from
 * that snapshot, such as date editability, the delete button, the reservation error and the day
 * count. User actions update view-model state directly, launch suspend calls in viewModelScope, or
 * open bottom sheets and dialogs on childFragmentManager. Step changes are posted as RecapStep or
 * ConfirmChoice events and handled by the BookingContentObserver registered at the end of
 * onViewCreated.
 */
package com.telteto.cyclearound.screen.booking.content

import alert.showAlertDialog
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import booking.content.base.BookingContentFragmentBase
import booking.content.base.BookingContentObserver
import booking.content.base.BookingContentUiState
import booking.content.base.ConfirmChoice
import booking.content.base.RecapStep
import ui.common.CloseBottomSheetData
import ui.common.CloseBottomSheetMessage
import com.telteto.cyclearound.R
import view.bindings.BookingContentFragmentBinding
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.screen.bottomsheet.CloseBottomSheetFragment
import com.telteto.cyclearound.screen.bottomsheet.hourpicker.HourPickerBottomSheetFragment
import com.telteto.cyclearound.utils.domain.observeEvent
import app.common.result.Event
import dialogs.DialogButton
import hourpicker.HourPickerTime
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.temporal.ChronoUnit
import app.navigation.navigateBack
import com.telteto.cyclearound.utils.extension.viewBinding

class BookingContentFragment : BookingContentFragmentBase(R.layout.booking_content_fragment) {
    /**
     * Binds to the view inflated from the layout id passed to the base class, so it is usable only
     * once that view exists, from onViewCreated on.
     */
    private val binding by viewBinding(BookingContentFragmentBinding::bind)

    /**
     * Scoped to the nav graph's back stack entry, so fragments in the same graph that ask for this
     * graph id share one instance and its state; the graph must be on the back stack when the
     * property is first read.
     */
    private val viewModel: BookingContentViewModel by navGraphViewModels(R.id.booking_content_nav_graph) {
        defaultViewModelProviderFactory
    }

    /**
     * Opens the picker at the given hour and minute, with selectable hours limited to the
     * inclusive range minHour..maxHour; for example, 8 and 19 allow both 8 and 19.
     */
    private fun showHourPicker(
        time: HourPickerTime,
        minHour: Int,
        maxHour: Int,
        title: String,
        onTimeSelected: (hour: Int, minute: Int) -> Unit
    ) {
        // The copy replaces only the hours of the passed time, so its other values reach the
        // picker unchanged.
        HourPickerBottomSheetFragment(time.hour, time.minute, time.copy(hours = minHour..maxHour), title) { hour, minute ->
            onTimeSelected(hour, minute)
        }.also {
            // Shown on childFragmentManager, so the sheet belongs to this fragment rather than to
            // the activity.
            it.show(childFragmentManager, this@BookingContentFragment.tag)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observeAsState yields a default BookingContentUiState until the LiveData emits; each
        // emission recomposes and rebuilds every lambda below, so `state` inside them is the
        // snapshot from that recomposition.
        binding.bookingContentScreen.setContent {
            val state = viewModel.uiStateLiveData.observeAsState(BookingContentUiState()).value

            // onRateListClick becomes null when there is no selected hub or the hub is flat,
            // because null == false is false. isDateEditable is true for a new booking (idBooking
            // -1) or any state other than READY and ON_GOING, since && binds tighter than ||.
            // onDateSelectionChanged writes the selection before calling updateDateSelection so
            // that call sees the new dates.
            BookingContentScreen(
                onBackClicked = {
                    findNavController().navigateBack()
                },
                onBikeAvailabilitiesLegendClick = {
                    CloseBottomSheetFragment(
                        CloseBottomSheetData(
                            title = getString(R.string.how_to_find_bikes),
                            messages = listOf(
                                CloseBottomSheetMessage(
                                    titleColor = R.color.green_available,
                                    title = getString(R.string.availability_high_long),
                                    message = getString(R.string.availability_high_description)
                                ),
                                CloseBottomSheetMessage(
                                    titleColor = R.color.yellow_pending,
                                    title = getString(R.string.availability_medium_long),
                                    message = getString(R.string.availability_medium_description)
                                ),
                                CloseBottomSheetMessage(
                                    titleColor = R.color.red_attention,
                                    title = getString(R.string.availability_low_long),
                                    message = getString(R.string.availability_low_description)
                                )
                            )
                        )
                    ).show(childFragmentManager, tag)
                },
                onCornerClicked = { hub ->
                    if (viewModel.uiState.value.selectedCorner.id != hub.id) {
                        // Reads the live uiState rather than the snapshot, and skips re-selecting
                        // the current corner; the launch runs in viewModelScope, so it continues
                        // after this view is gone.
                        viewModel.viewModelScope.launch { viewModel.updateFavoriteCorner(hub) }
                    }
                },
                // The rate list is only offered for hubs that are not flat rate
                onRateListClick = {
                    CloseBottomSheetFragment(
                        CloseBottomSheetData(
                            title = getString(R.string.rate_list_detail),
                            rateList = state.selectedHub?.rateList.orEmpty()
                        )
                    ).show(childFragmentManager, tag)
                }.takeIf { state.selectedHub?.flat == false },
                isBikeAvailable = state.availableBikes > 0,
                selectedCorner = state.selectedCorner,
                reservationError = when {
                    // Missing dates, or a start after the end, override any bookingCheckError with
                    // DATES_NOT_SELECTED. The rangeDays value below counts both ends, so the 3rd
                    // to the 5th gives 3.
                    state.dateSelection.startDate == null || state.dateSelection.endDate == null ||
                            state.dateSelection.startDate!! > state.dateSelection.endDate!! -> BookingReservationError.DATES_NOT_SELECTED
                    else -> state.bookingCheckError
                },
                rangeDays = state.dateSelection.endDate?.let { ChronoUnit.DAYS.between(state.dateSelection.startDate, it).toInt() + 1 },
                selectedDay = state.dateSelection.startDate?.dayOfMonth,
                bikeTimeStart = state.minPickUpHour,
                bikeTimeEnd = state.maxDropOffHour,
                isLoadingBikes = state.isLoadingBikes,
                availableBikes = state.availableBikes,
                bikeAvailabilities = state.cornerAvailability?.bikeAvailabilities.orEmpty(),
                onMonthChanged = { pickUpLocalTime, dropOffLocalTime ->
                    viewModel.fetchCornerAvailabilities(
                        dropOffLocalTime,
                        pickUpLocalTime,
                        false,
                        true
                    )
                },
                bookingStartedAt = state.bookingStartedAt,
                bookingStoppedAt = state.bookingStoppedAt,
                dateSelection = state.dateSelection,
                onDateSelectionChanged = {
                    viewModel.uiState.update { state ->
                        state.copy(dateSelection = it)
                    }
                    viewModel.updateDateSelection()
                },
                onContinueClicked = {
                    if (viewModel.uiState.value.stepIndicatorSize == 4) {
                        // A four-step flow goes to the recap step; the event is consumed by the
                        // observer registered at the end of onViewCreated.
                        viewModel.mutableEvents.value = Event(RecapStep)
                    } else {
                        // Any other step count, including zero, goes to the confirmation step
                        // instead.
                        viewModel.mutableEvents.value = Event(ConfirmChoice)
                    }
                },
                onStartTimeSelected = { value ->
                    viewModel.setStartTime(value)
                },
                onStopTimeSelected = { value ->
                    viewModel.setEndTime(value)
                },
                isDateEditable = state.idBooking == -1 ||
                        state.bookingState != BookingState.READY && state.bookingState != BookingState.ON_GOING,
                showDeleteButton = state.idBooking != -1 &&
                        state.bookingState == BookingState.PLANNED,
                onDeleteClicked = {
                    activity?.let {
                        // The dialog is built only while the fragment is attached to an activity;
                        // otherwise the tap does nothing.
                        showAlertDialog(
                            activity = it,
                            title = getString(R.string.booking_detail_dialog_title),
                            body = getString(R.string.booking_detail_dialog_body),
                            buttonFull = DialogButton(getString(R.string.confirm)) { dialog ->
                                viewModel.viewModelScope.launch { viewModel.onDeleteClicked() }
                                // Dismissing right after the launch is fine because deletion runs
                                // in viewModelScope and does not depend on the dialog staying
                                // open.
                                dialog.dismiss()
                            },
                            buttonGhost = DialogButton(getString(R.string.not_now)) { dialog ->
                                dialog.dismiss()
                            }
                        )
                    }
                },
                isWaitingForActivation = state.isWaitingForActivation,
                onPickupTimeClick = {
                    val (hours, minutes) = state.bookingStartedAt.split(":")
                    val pickUpTime = HourPickerTime(hours.toInt(), minutes.toInt(), null)
                    val minMaxTime = state.getOperatingHours()
                    showHourPicker(
                        pickUpTime,
                        minMaxTime.first,
                        minMaxTime.second,
                        getString(R.string.set_pickup_time)
                    ) { hour, minute ->
                        val formattedHour =
                            "${hour.toString().padStart(2, '0')}:${minute.toString()
                                .padStart(2, '0')}"
                        // Formats as zero-padded HH:mm; for example, hour 9 and minute 5 give
                        // "09:05". This matches the format split on ":" above, which needs at
                        // least two numeric parts in bookingStartedAt or the tap throws.
                        viewModel.setStartTime(formattedHour)
                    }
                },
                onDropOffTimeClick = {
                    val (hours, minutes) = state.bookingStoppedAt.split(":")
                    val dropOffTime = HourPickerTime(hours.toInt(), minutes.toInt(), null)
                    val minMaxTime = state.getOperatingHours()
                    showHourPicker(
                        dropOffTime,
                        minMaxTime.first,
                        minMaxTime.second,
                        getString(R.string.set_delivery_time)
                    ) { hour, minute ->
                        val formattedHour =
                            "${hour.toString().padStart(2, '0')}:${minute.toString()
                                .padStart(2, '0')}"
                        // Same parsing and formatting for drop-off. Both pickers share the range
                        // from getOperatingHours, so the picker alone does not keep drop-off after
                        // pickup.
                        viewModel.setEndTime(formattedHour)
                    }
                }
            )
        }

        // Tied to viewLifecycleOwner, so handling stops when the view is destroyed while the
        // shared view model lives on.
        viewModel.events.observeEvent(viewLifecycleOwner, BookingContentObserver(this))
    }
}
