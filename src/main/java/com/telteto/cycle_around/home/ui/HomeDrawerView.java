/*
 * Side drawer for the home screen, built from component_home_drawer_view. Taps become Action
 * values or selected stays sent to a Listener. init inflates the layout, finds the child views and
 * then binds clicks, and the lookups must happen in that order. The owner refreshes sections
 * through updateStays, updateMainItems and updateUserSection, which read SessionManager, and
 * through updateCity, which reads AppDataStore. showHotelStay makes the hotel row visible while
 * updateMainItems sets it by login state, so whichever runs last decides. Stay and hub taps store
 * a map center in AppDataStore before notifying the listener.
 */
package com.telteto.cycle_around.home.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.telteto.cycle_around.commons.ui.PTextView;
import com.telteto.cycle_around.network.ServiceConfig;
import com.telteto.cycle_around.network.models.response.GetPOIResponse;
import com.telteto.cycle_around.stays.model.HotelModel;
import com.telteto.cycle_around.utils.RawResourceReader;
import com.telteto.cycle_around.utils.font.FontProvider;
import com.telteto.cyclearound.R;
import com.telteto.onelogin.session.OneLoginSession;
import com.squareup.picasso.Picasso;

import app.core.data.session.SessionManager;
import app.core.data.map.store.AppDataStore;

public class HomeDrawerView extends BaseDrawerView implements View.OnClickListener {

    public OneLoginSession oneLoginSession;

    private String logTag = HomeDrawerView.class.getSimpleName();

    /**
     * onAction carries menu and header choices; onStaySelected carries the stay behind a tapped
     * corporate or hotel row.
     */
    public interface Listener {
        void onAction(Action action);

        void onStaySelected(HotelModel stay);
    }

    /**
     * onClick drops every click while this is null.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private ConstraintLayout cityLayout;
    private ImageView cityImage;
    private View cityAlphaView;
    private PTextView changeCityText;
    private PTextView welcomeText;

    private ConstraintLayout userLayout;
    private PTextView nameText;
    private PTextView editOrLoginText;

    private Button corporateBookingButton;

    private ConstraintLayout corporateLayout;
    private ImageView corporateImage;
    private PTextView corporateNameText;

    private ConstraintLayout hotelLayout;
    private ImageView hotelImage;
    private PTextView hotelNameText;

    private LinearLayout mainItemsLayout;

    private View myBookingItem;
    private View rateAppItem;
    private View bikeDetailsItem;
    private View faqItem;
    private View logoutItem;

    private Button loginButton;

    private PTextView appVersionText;


    public HomeDrawerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every view bound here routes to onClick, which dispatches by view id. The corporate and
     * hotel rows instead get lambdas when their content is set.
     */
    private void bindClickListeners() {
        cityLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        corporateBookingButton.setOnClickListener(this);
        myBookingItem.setOnClickListener(this);
        rateAppItem.setOnClickListener(this);
        bikeDetailsItem.setOnClickListener(this);
        faqItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // The version text is fixed here and joined to ServiceConfig.ENVIRONMENT_LABEL with no
        // separator. It is set once, during init.
        String newString = "v. 4.1.0" + ServiceConfig.ENVIRONMENT_LABEL;
        appVersionText.setText(newString);
    }

    /**
     * Inflation must come first, and findViews must run before bindClickListeners, because the
     * listeners attach to the views that findViews looks up.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_home_drawer_view, this, true);
        setBackgroundColor(getResources().getColor(R.color.dark_grey));
        // A clickable root consumes touches on empty parts of the drawer, so they do not reach
        // views beneath it.
        setClickable(true);

        findViews();
        bindClickListeners();
    }

    private void findViews() {
        cityLayout = findViewById(R.id.city_main_layout);
        cityImage = findViewById(R.id.menu_city_image);
        cityAlphaView = findViewById(R.id.menu_city_alpha_view);
        changeCityText = findViewById(R.id.menu_change_city);
        welcomeText = findViewById(R.id.welcome_to_city_tv);

        userLayout = findViewById(R.id.user_main_layout);
        nameText = findViewById(R.id.name_surname_tv);
        editOrLoginText = findViewById(R.id.edit_or_login_tv);

        corporateBookingButton = findViewById(R.id.corporate_booking);

        corporateLayout = findViewById(R.id.corporate_main_layout);
        corporateImage = findViewById(R.id.corporate_iv);
        corporateNameText = findViewById(R.id.corporate_name_or_placeholder_tv);

        hotelLayout = findViewById(R.id.hotel_main_layout);
        hotelImage = findViewById(R.id.hotel_iv);
        hotelNameText = findViewById(R.id.hotel_name_or_placeholder_tv);

        mainItemsLayout = findViewById(R.id.main_items_ll);
        myBookingItem = findViewById(R.id.my_booking_item);
        rateAppItem = findViewById(R.id.rate_app_item);
        bikeDetailsItem = findViewById(R.id.bike_details_item);
        faqItem = findViewById(R.id.faq_item);
        logoutItem = findViewById(R.id.logout_item);
        loginButton = findViewById(R.id.menu_login_button);

        appVersionText = findViewById(R.id.app_version);
    }

    // CORPORATE STAY SECTION

    private void onCorporateClicked(HotelModel stay, View view){
        // The map center is stored before the listener runs, so a handler that reads AppDataStore
        // sees this stay's coordinates.
        LatLng center = new LatLng(stay.getHotelLatitude(),
                stay.getHotelLongitude());
        AppDataStore.getInstance().setMapCenter(center);
        listener.onStaySelected(stay);
    }

    /**
     * Fills the corporate row for one stay: the name upper-cased into the actual_stay_hotel_name
     * format in bold, and bold button text. The logo loads from its URL through Picasso, or the
     * default hotel icon is used when the URL is null or empty. Each call replaces the row's click
     * listener, so the stay shown last is the one a tap selects.
     */
    private void showCorporateStay(final HotelModel stay) {

        corporateLayout.setVisibility(View.VISIBLE);

        corporateNameText.setText(getResources().getString(R.string.actual_stay_hotel_name, stay.getHotelName().toUpperCase()));
        corporateNameText.setTypeface(FontProvider.getInstance().getTypeface(getContext(),
                getContext().getResources().getString(R.string.gotham_bold)));

        corporateBookingButton.setTypeface(FontProvider.getInstance().getTypeface(getContext(),
                getContext().getResources().getString(R.string.gotham_bold)));

        String logoUrl = stay.getHotelLogoURL();
        if(!RawResourceReader.isNullOrEmpty(logoUrl)) {
            Picasso.get().load(logoUrl)
                    .into(corporateImage);
        }
        else{
            corporateImage.setImageResource(R.drawable.hotel_icon);
        }

        corporateLayout.setOnClickListener((v) -> onCorporateClicked(stay, v));
    }

    // HOTEL STAY SECTION

    private void onHotelStayClicked(HotelModel stay, View view){
        LatLng center = new LatLng(stay.getHotelLatitude(),
                stay.getHotelLongitude());
        AppDataStore.getInstance().setMapCenter(center);
        listener.onStaySelected(stay);
    }

    /**
     * Same steps as showCorporateStay, applied to the hotel row and without the booking button.
     */
    private void showHotelStay(final HotelModel stay){
        hotelLayout.setVisibility(View.VISIBLE);

        hotelNameText.setText(getResources().getString(R.string.actual_stay_hotel_name, stay.getHotelName().toUpperCase()));
        hotelNameText.setTypeface(FontProvider.getInstance().getTypeface(getContext(),
                getContext().getResources().getString(R.string.gotham_bold)));

        String logoUrl = stay.getHotelLogoURL();
        if(!RawResourceReader.isNullOrEmpty(logoUrl)) {
            Picasso.get().load(logoUrl)
                    .into(hotelImage);
        }
        else{
            hotelImage.setImageResource(R.drawable.hotel_icon);
        }

        hotelLayout.setOnClickListener((v) -> onHotelStayClicked(stay, v));
    }

    /**
     * Tap target of the hotel row when there is no stay info. With an actual hub it centers the
     * map on the hub and sends VIEW_ON_MAP_ACTUAL_HUB; otherwise it sends GO_TO_MAP.
     */
    private void onHotelClicked(View view){
        if(SessionManager.getInstance().getActualHub() != null){
            HotelModel stay = SessionManager.getInstance().getActualHub();
            LatLng center = new LatLng(stay.getHotelLatitude(),
                    stay.getHotelLongitude());
            AppDataStore.getInstance().setMapCenter(center);
            listener.onAction(Action.VIEW_ON_MAP_ACTUAL_HUB);
        }
        else{
            listener.onAction(Action.GO_TO_MAP);
        }
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            // The user row sends LOGIN when logged out, and so does the login button. A view whose
            // id is not listed sends nothing.
            switch (v.getId()) {
                case R.id.user_main_layout: {
                    if(SessionManager.getInstance().isLoggedIn()){
                        listener.onAction(Action.EDIT_PROFILE);
                    }
                    else{
                        listener.onAction(Action.LOGIN);
                    }
                    break;
                }
                case R.id.city_main_layout: {
                    listener.onAction(Action.CHANGE_CITY);
                    break;
                }
                case R.id.corporate_booking: {
                    listener.onAction(Action.CORPORATE_BOOKING);
                    break;
                }
                case R.id.my_booking_item: {
                    listener.onAction(Action.MY_BOOKING);
                    break;
                }
                case R.id.rate_app_item: {
                    listener.onAction(Action.RATE_APP);
                    break;
                }
                case R.id.bike_details_item: {
                    listener.onAction(Action.BIKE_DETAILS);
                    break;
                }
                case R.id.faq_item: {
                    listener.onAction(Action.FAQ);
                    break;
                }
                case R.id.logout_item: {
                    listener.onAction(Action.LOGOUT);
                    break;
                }
                case R.id.menu_login_button: {
                    listener.onAction(Action.LOGIN);
                    break;
                }
            }
        }
    }

    /**
     * With stay info present, the size check reads getActiveStays while the loop walks
     * getStayModels. The loop shows each stay whose type is exactly CORPORATE or HOTEL and skips
     * any other type. With two stays of one type, the later one overwrites the row. With stay info
     * but no active stays, both rows keep their earlier content.
     */
    public void updateStays(){
        if(SessionManager.getInstance().getStayInfo() != null){

            if(SessionManager.getInstance().getActiveStays().size() > 0){
                for(HotelModel stay : SessionManager.getInstance().getStayModels()){
                    if(stay.getType().equals("CORPORATE")){
                        showCorporateStay(stay);
                    }
                    if(stay.getType().equals("HOTEL")){
                        showHotelStay(stay);
                    }
                }
            }
        }
        else{
            // Without stay info the corporate row is hidden and the hotel row turns into a
            // placeholder in the light font. Its visibility is left as it was.
            corporateLayout.setVisibility(View.GONE);

            hotelImage.setImageResource(R.drawable.hotel_icon);
            hotelNameText.setText(getResources().getString(R.string.menu_no_stay_active_in_hotel_section));
            hotelNameText.setTypeface(FontProvider.getInstance().getTypeface(getContext(),
                    getContext().getResources().getString(R.string.gotham_light)));

            hotelLayout.setOnClickListener((v) -> onHotelClicked(v));
        }
    }

    /**
     * When logged in, the items layout follows My Booking's visibility, which depends on
     * hasBookings, so a user without bookings sees neither. The hotel row is hidden in that case
     * and shown when logged out.
     */
    public void updateMainItems(){
        if(SessionManager.getInstance().isLoggedIn()){
            myBookingItem.setVisibility(
                    SessionManager.getInstance().hasBookings() ?
                            View.VISIBLE : View.GONE);
            mainItemsLayout.setVisibility(
                    myBookingItem.getVisibility() == View.VISIBLE ?
                            View.VISIBLE : View.GONE);
            hotelLayout.setVisibility(View.GONE);
        }
        else{
            mainItemsLayout.setVisibility(View.GONE);
            hotelLayout.setVisibility(View.VISIBLE);
        }
    }

    public void updateUserSection(){
        if(SessionManager.getInstance().isLoggedIn()){
            nameText.setText(SessionManager.getInstance().getUserName().toUpperCase());
            nameText.setTypeface(FontProvider.getInstance().getTypeface(getContext(),
                    getContext().getResources().getString(R.string.gotham_bold)));
            editOrLoginText.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_edit_black_24dp, null));
            loginButton.setVisibility(View.GONE);
            logoutItem.setVisibility(View.VISIBLE);
        }
        else{
            nameText.setText(getResources().getString(R.string.menu_not_logged_placeholder_in_user_section));
            nameText.setTypeface(FontProvider.getInstance().getTypeface(getContext(),
                    getContext().getResources().getString(R.string.gotham_light)));
            // Clearing the background removes the edit icon that the logged-in branch sets.
            editOrLoginText.setBackground(null);
            loginButton.setVisibility(View.VISIBLE);
            logoutItem.setVisibility(View.GONE);
        }
    }

    public void updateCity(){
        GetPOIResponse.City city = AppDataStore.getInstance().getCurrentCity();
        String text = "";
        if(city != null){
            text = getResources().getString(R.string.menu_welcome_to_city_name, city.getName());
            welcomeText.setText(text);

            String bgImageUrl = city.getImageUrl();
            // With an empty image URL, the city image and the alpha overlay keep whatever they
            // showed before. The overlay is made visible only after a load has been started.
            if(!RawResourceReader.isNullOrEmpty(bgImageUrl)) {
                Picasso.get().load(bgImageUrl)
                        .into(cityImage);

                cityAlphaView.setVisibility(View.VISIBLE);
            }
        }
        else{
            text = getResources().getString(R.string.menu_welcome_to_cycle_around);
            welcomeText.setText(text);
            // Without a city the splash background is shown, but the alpha overlay's visibility is
            // not reset here.
            cityImage.setImageResource(R.drawable.splash_background);
        }

        // The change-city link is shown only when there are cities to choose from
        if(!RawResourceReader.isEmptyCollection(AppDataStore.getInstance().getAvailableCities())){
            text = getResources().getString(R.string.city_change);
            SpannableString spanString = new SpannableString(text);
            // Underlines the whole text, from index 0 to its length.
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            changeCityText.setText(spanString);
            changeCityText.setVisibility(View.VISIBLE);

        }
        else{
            changeCityText.setVisibility(View.GONE);
        }
    }

    /**
     * TUTORIAL is never sent by this view. onHotelClicked sends VIEW_ON_MAP_ACTUAL_HUB and
     * GO_TO_MAP, and onClick sends all the others.
     */
    public enum Action {
        RATE_APP, MY_BOOKING, BIKE_DETAILS,
        FAQ, EDIT_PROFILE, TUTORIAL, LOGOUT, LOGIN,
        VIEW_ON_MAP_ACTUAL_HUB, GO_TO_MAP, CHANGE_CITY, CORPORATE_BOOKING
    }
}
