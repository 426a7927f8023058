package com.telteto.cyclearound.screen.booking.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.result.AppError
import app.common.result.DateSelection
import app.common.result.Event
import app.common.result.LockedFailure
import app.common.result.ParseFailure
import app.common.result.PaymentFailure
import app.common.result.Result
import app.common.result.UnknownFailure
import app.data.BookingRepository
import app.data.HubRepository
import app.data.MopRepository
import app.data.UserRepository
import app.permission.BookingStateUpdater
import booking.content.base.BookingContentState
import booking.content.base.BookingContentUiState
import booking.content.base.Completed
import booking.content.base.BookingUpdated
import booking.content.base.ErrorState
import booking.content.base.GenericError
import booking.content.base.BookingCreated
import booking.content.base.NotFound
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.network.repository.CornerNetworkRepositoryImpl
import dates.toDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of the booking flow (booking content, recap, confirm choice), shared by the three screens
 * of booking_content_nav_graph. A "bookingId" other than -1 in the saved state opens that planned
 * booking to modify or delete it; otherwise a new booking starts at the favourite corner.
 */
class BookingContentViewModel(
    private val bookingRepository: BookingRepository,
    private val cornerRepository: CornerNetworkRepositoryImpl,
    private val hubRepository: HubRepository,
    private val bookingStateUpdater: BookingStateUpdater,
    private val userRepository: UserRepository,
    private val mopRepository: MopRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Screen state; the booking screen writes the date selection into it directly.
     */
    val uiState = MutableStateFlow(BookingContentUiState(idBooking = savedStateHandle.get<Int>("bookingId") ?: -1))
    val uiStateLiveData: LiveData<BookingContentUiState> = uiState.asLiveData()

    /**
     * One-shot navigation and error events.
     */
    val mutableEvents = MutableLiveData<Event<BookingContentState>>()
    val events: LiveData<Event<BookingContentState>> = mutableEvents

    init {
        viewModelScope.launch { load() }
        // A payment method added on the way (payment choice of the booking flow) shows at once.
        viewModelScope.launch {
            mopRepository.getMopsFlow().collect { mop -> uiState.update { it.copy(mop = mop, mopType = mop?.type ?: it.mopType).withHubOf(it.selectedCorner) } }
        }
    }

    private suspend fun load() {
        uiState.update { it.copy(isLoading = true) }
        val hubs = (hubRepository.getHubs() as? Result.Success)?.value.orEmpty()
        val corners = hubs.filter { it.isActive }.flatMap { it.corners }
        val bookingId = uiState.value.idBooking
        if (bookingId != -1) {
            when (val result = bookingRepository.getBooking(bookingId)) {
                is Result.Error -> {
                    uiState.update { it.copy(isLoading = false) }
                    mutableEvents.value = Event(NotFound)
                    return
                }
                // The booking's corner carries the hub's time zone only when found among the hubs.
                is Result.Success -> showBooking(result.value, corners.find { it.id == result.value.corner.id } ?: result.value.corner)
            }
        } else {
            corners.let { it.find { corner -> corner.favourite } ?: it.firstOrNull() }
                ?.let { corner -> uiState.update { it.copy(selectedCorner = corner) } }
        }
        val mop = (mopRepository.getMops() as? Result.Success)?.value?.results?.firstOrNull()
        val user = (userRepository.getUser() as? Result.Success)?.value
        uiState.update { state ->
            state.copy(
                isLoading = false,
                hubs = hubs,
                isWaitingForActivation = hubs.none { it.isActive },
                mop = mop,
                mopType = mop?.type ?: state.mopType,
                hasBillingInfo = user?.billingStreet != null,
                billingInfo = user?.let { Pair(it.fiscalCode, it.billingStreet.orEmpty()) },
            ).withHubOf(state.selectedCorner)
        }
        val month = uiState.value.dateSelection.startDate?.let { YearMonth.from(it) } ?: YearMonth.now()
        fetchCornerAvailabilities(month.monthValue, month.year, false, true)
        checkBooking()
    }

    /**
     * Shows a planned booking: its corner, and its dates and hours in the corner's time zone.
     */
    private fun showBooking(booking: BookingModel, corner: CornerModel) {
        val zone = ZoneId.of(corner.timezone)
        val start = booking.startedAt.toDate().toInstant().atZone(zone)
        val stop = booking.stoppedAt.toDate().toInstant().atZone(zone)
        val hour = DateTimeFormatter.ofPattern("HH:mm")
        uiState.update {
            it.copy(
                selectedCorner = corner,
                bookingState = booking.status,
                dateSelection = DateSelection(start.toLocalDate(), stop.toLocalDate()),
                bookingStartedAt = start.format(hour),
                bookingStoppedAt = stop.format(hour),
                estimatedCost = booking.cost,
            )
        }
    }

    /**
     * The hub of [corner] and its steps: a hub that asks for a payment method adds the recap and
     * payment steps (4), and needs the payment method and billing information the user lacks.
     */
    private fun BookingContentUiState.withHubOf(corner: CornerModel): BookingContentUiState {
        val hub = hubs.find { hub -> hub.corners.any { it.id == corner.id } }
        val askMop = hub?.askMop == true
        return copy(
            selectedHub = hub,
            stepIndicatorSize = if (askMop) 4 else 2,
            needPaymentMethod = askMop && mop == null,
            needBillingInfo = askMop && !hasBillingInfo,
        )
    }

    /**
     * Makes [corner] the favourite corner and the booking's corner; the dates chosen for the
     * previous corner are cleared and its availability is loaded afresh.
     */
    suspend fun updateFavoriteCorner(corner: CornerModel) {
        when (val result = hubRepository.setFavoriteCorner(corner.id)) {
            is Result.Error -> mutableEvents.value = Event(ErrorState(result.errorType))
            is Result.Success -> {
                uiState.update { state ->
                    state.copy(selectedCorner = corner, availableBikes = 0, bookingCheckError = null).withHubOf(corner)
                }
                val month = YearMonth.now()
                fetchCornerAvailabilities(month.monthValue, month.year, true, false)
            }
        }
    }

    /**
     * Loads the selected corner's availability for [month] of [year]. [resetDates] clears the date
     * selection; [append] keeps the days of the months already loaded (the calendar asks for each
     * month it scrolls to).
     */
    fun fetchCornerAvailabilities(month: Int, year: Int, resetDates: Boolean, append: Boolean) {
        val cornerId = uiState.value.selectedCorner.id
        viewModelScope.launch {
            when (val result = cornerRepository.fetchCornerAvailabilities(cornerId, month, year)) {
                is Result.Error -> mutableEvents.value = Event(GenericError)
                is Result.Success -> uiState.update { state ->
                    val days = result.value.bikeAvailabilities
                    val loaded = state.cornerAvailability?.bikeAvailabilities.orEmpty().takeIf { append }.orEmpty()
                    state.copy(
                        cornerAvailability = result.value.copy(
                            bikeAvailabilities = loaded.filter { old -> days.none { it.date == old.date } } + days
                        ),
                        minPickUpHour = result.value.minPickUpHour,
                        maxDropOffHour = result.value.maxDropOffHour,
                        dateSelection = if (resetDates) DateSelection(null, null) else state.dateSelection,
                    )
                }
            }
        }
    }

    /**
     * Checks the chosen dates (set on [uiState] by the calendar) with the backend.
     */
    fun updateDateSelection() {
        uiState.update { it.copy(bookingCheckError = null) }
        checkBooking()
    }

    /**
     * Sets the pick-up hour, "HH:mm", and checks the slot.
     */
    fun setStartTime(time: String) {
        uiState.update { it.copy(bookingStartedAt = time) }
        checkBooking()
    }

    /**
     * Sets the drop-off hour, "HH:mm", and checks the slot.
     */
    fun setEndTime(time: String) {
        uiState.update { it.copy(bookingStoppedAt = time) }
        checkBooking()
    }

    private var checkJob: Job? = null

    /**
     * Once both dates are chosen, asks the backend for the free bikes and the cost of the slot; a
     * broken booking rule comes back as the matching [BookingReservationError].
     */
    private fun checkBooking() {
        val state = uiState.value
        if (state.dateSelection.startDate == null || state.dateSelection.endDate == null) return
        val booking = state.toBookingModel()
        uiState.update { it.copy(isLoadingBikes = true) }
        checkJob?.cancel()
        checkJob = viewModelScope.launch {
            val result = bookingRepository.checkBooking(
                booking.corner.id,
                booking.startedAt,
                booking.stoppedAt,
                booking.id.takeIf { it != -1 }
            )
            uiState.update {
                when (result) {
                    is Result.Success -> it.copy(
                        isLoadingBikes = false,
                        availableBikes = result.value.availableBikes,
                        estimatedCost = result.value.cost,
                        bookingCheckError = null,
                    )
                    is Result.Error -> it.copy(
                        isLoadingBikes = false,
                        availableBikes = 0,
                        bookingCheckError = reservationError(result.errorType),
                    )
                }
            }
        }
    }

    private fun reservationError(error: AppError): BookingReservationError? = when (error) {
        LockedFailure -> BookingReservationError.BOOKING_MIN_DAYS
        PaymentFailure -> BookingReservationError.BOOKING_MAX_DAYS
        ParseFailure -> BookingReservationError.OVERLAPPING_BOOKINGS
        UnknownFailure -> BookingReservationError.BOOKING_IN_CLOSING_HOURS
        else -> null
    }

    /**
     * Deletes the planned booking; on success the flow ends at home.
     */
    suspend fun onDeleteClicked() {
        uiState.update { it.copy(isLoading = true) }
        val result = bookingStateUpdater.updateBookingState(uiState.value.toBookingModel(), BookingState.DELETED)
        uiState.update { it.copy(isLoading = false) }
        when (result) {
            is Result.Error -> mutableEvents.value = Event(GenericError)
            is Result.Success -> {
                bookingRepository.getBookings(null)
                mutableEvents.value = Event(Completed)
            }
        }
    }

    /**
     * Creates the booking (BookingCreated on success), or saves the new corner, dates and hours of the
     * planned booking (BookingUpdated on success).
     */
    fun onConfirmClicked() {
        val booking = uiState.value.toBookingModel()
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val result = if (booking.id == -1) {
                bookingRepository.createBooking(booking.corner.id, booking.startedAt, booking.stoppedAt)
            } else {
                bookingRepository.setBookingState(booking.id, booking.corner.id, booking.startedAt, booking.stoppedAt, booking.status)
            }
            uiState.update { it.copy(isLoading = false) }
            mutableEvents.value = when (result) {
                is Result.Error -> Event(ErrorState(result.errorType))
                is Result.Success -> Event(if (booking.id == -1) BookingCreated else BookingUpdated)
            }
        }
    }
}
