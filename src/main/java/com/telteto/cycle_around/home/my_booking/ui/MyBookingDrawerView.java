/*
 * Shows the user's reservations in a bottom sheet, with a header giving the booking count above a
 * scrollable RecyclerView backed by BookingAdapter. Construction inflates the layout, then seeds
 * an empty list, looks up the child views and attaches the adapter, in that order. Callers switch
 * between two states. showLoading hides the list and shows a loading label. updateBookings pulls
 * reservations from SessionManager, rewrites the header, shows and refreshes the list, and arms a
 * one-shot refresh a minute later. The handler and runnable fields hold that pending refresh until
 * it fires or cancelRefresh removes it.
 */
package com.telteto.cycle_around.home.my_booking.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telteto.cycle_around.commons.ui.PTextView;
import com.telteto.cycle_around.home.booking.adapter.BookingAdapter;
import com.telteto.cycle_around.network.models.response.ReservationListResponseModel;
import com.telteto.cycle_around.utils.TypefaceSpan;
import com.telteto.cycle_around.utils.font.FontProvider;
import com.telteto.cyclearound.R;

import app.core.data.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class MyBookingDrawerView extends ConstraintLayout {

    String logTag = MyBookingDrawerView.class.getSimpleName();

    RecyclerView bookingsList;
    BookingAdapter adapter;

    /**
     * Starts as an empty list so the adapter gets a non-null list at construction. updateBookings
     * later replaces it with the session's reservations, which may be null.
     */
    private List<ReservationListResponseModel.Reservation> bookings;

    PTextView numberText;

    NestedScrollView scrollView;

    /**
     * Together these hold the single pending delayed refresh. Both are null when none is pending,
     * and cancelRefresh acts only when both are set.
     */
    Handler handler;
    Runnable refreshRunnable;

    public MyBookingDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * findViews must run before setupList, because createAdapter attaches the adapter to
     * bookingsList, which is null until it is looked up.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bottom_sheet_my_bookings, this, true);
        initBookings();
        findViews();
        setupList();

    }

    // Refreshes the list once after a minute while there are bookings to show
    private void scheduleRefresh(){
        // With a null or empty list nothing is scheduled, and a refresh already pending from an
        // earlier call stays queued.
        if(bookings != null && bookings.size() > 0){
            // Each call cancels any pending refresh before storing a new handler and runnable,
            // so cancelRefresh removes the only one pending.
            cancelRefresh();
            handler = new Handler(Looper.getMainLooper());
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    // Re-checked when it runs, because the fields can change during the minute
                    // before it fires.
                    if(bookings != null && adapter != null){
                        adapter.refresh();
                    }
                }
            };
            // Fires once after 60000 ms (one minute). The runnable does not repost itself, so a
            // further refresh needs another updateBookings call.
            handler.postDelayed(refreshRunnable, 60000);
        }
    }

    public void updateBookings() {
        Log.d(logTag, "ccc:bookingsUpdated");
        bookings = SessionManager.getInstance().getReservations();
        String bookingsNumText;
        // When the session returns no list, the header keeps its previous text, such as the
        // loading label, but the list is still shown and refreshed below.
        if(bookings != null){
            bookingsNumText = "" + bookings.size();

            Typeface lightTypeface = FontProvider.getInstance().getTypeface(getContext(),
                    getContext().getResources().getString(R.string.gotham_light));
            Typeface boldTypeface = FontProvider.getInstance().getTypeface(getContext(),
                    getContext().getResources().getString(R.string.gotham_bold));

            // Example: if booking_num resolved to "Bookings:" and there were 3 reservations, the
            // text is "Bookings: 3". The bold span covers indexes 0 to 10 (the label and the
            // space), and the light span covers the "3" at 10 to 11. indexOf takes the first
            // match, so a digit inside the label would move the split.
            String fullNumbersText = "" + getResources().getString(R.string.booking_num)
                    + " " + bookingsNumText;
            Spannable spannable = new SpannableString(fullNumbersText);
            spannable.setSpan(new TypefaceSpan("", boldTypeface), 0,
                    fullNumbersText.indexOf(bookingsNumText), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new TypefaceSpan("", lightTypeface), fullNumbersText.indexOf(bookingsNumText),
                    fullNumbersText.indexOf(bookingsNumText) + bookingsNumText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            numberText.setText(spannable);
        }

        scrollView.setVisibility(View.VISIBLE);

        // Runs whether or not the header was rewritten. scheduleRefresh then replaces any pending
        // refresh, but only when the list is non-empty.
        adapter.refresh();

        scheduleRefresh();

    }

    void setupList() {
        createAdapter();
    }

    /**
     * Passes the list that bookings references at the moment of the call, which during init is the
     * empty list from initBookings.
     */
    void createAdapter() {
        adapter = new BookingAdapter(getContext(), bookings);
        bookingsList.setAdapter(adapter);
        bookingsList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    void findViews() {
        bookingsList = findViewById(R.id.drawer_my_bookings_recycler_view);
        numberText = findViewById(R.id.drawer_my_bookings_num);
        scrollView = findViewById(R.id.drawer_my_bookings_nested_scroll_view);
    }

    void initBookings() {
        bookings = new ArrayList<>();
    }

    public void showLoading(){
        if(bookingsList == null){
            createAdapter();
        }
        numberText.setText(getResources().getString(R.string.loading));

        scrollView.setVisibility(View.GONE);

        Typeface lightTypeface = FontProvider.getInstance().getTypeface(getContext(),
                getContext().getResources().getString(R.string.gotham_light));
        Typeface boldTypeface = FontProvider.getInstance().getTypeface(getContext(),
                getContext().getResources().getString(R.string.gotham_bold));

        // Builds the same header as updateBookings, a bold label followed by a light value, with
        // the loading string in place of the count. This replaces the plain text set just above.
        String loadingText = getResources().getString(R.string.loading);
        String fullNumbersText = "" + getResources().getString(R.string.booking_num)
                + " " + loadingText;
        Spannable spannable = new SpannableString(fullNumbersText);
        spannable.setSpan(new TypefaceSpan("", boldTypeface), 0,
                fullNumbersText.indexOf(loadingText), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TypefaceSpan("", lightTypeface), fullNumbersText.indexOf(loadingText),
                fullNumbersText.indexOf(loadingText) + loadingText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        numberText.setText(spannable);

    }

    /**
     * Can be called any number of times. After the first call both fields are null, so later calls
     * do nothing.
     */
    public void cancelRefresh(){
        if(handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
            handler = null;
            refreshRunnable = null;
        }
    }
}
