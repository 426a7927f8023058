/*
 * Collects a user's name, surname, consent checkboxes and optional corporate details (company
 * code, nationality, tax number), checks them, and passes the values to CompleteProfilePresenter
 * before returning to HomeActivity. onCreate builds the form through the setup methods. It then
 * reads the User extra and, when a name and surname are present, fills the form before attaching
 * the presenter. The presenter drives the corporate part back through the public methods:
 * showHotelName or showCompanyCodeError, applyHotelRules for the nationality spinner, tax field
 * and penalty box, and the submit-button toggles. Legal links open either a cached URL or the URL
 * that LegalDocumentProvider returns for a document type.
 */
package com.telteto.cycle_around.login.signup.complete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.transition.TransitionManager
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mapbox.mapboxsdk.geometry.LatLng
import com.telteto.cycle_around.home.HomeActivity
import com.telteto.cycle_around.network.models.response.CheckHotelResponseModel
import com.telteto.cycle_around.network.models.response.NationalityResponseModel
import com.telteto.cycle_around.network.models.response.UserProfileResponseModel
import com.telteto.cycle_around.utils.ExternalLinkOpener
import com.telteto.cycle_around.utils.NationalityAdapter
import com.telteto.cycle_around.utils.validation.FormFieldValidator
import com.telteto.cyclearound.R

import core.mobile.shared.content.legal.LegalDocumentProvider
import core.mobile.shared.content.legal.LegalDocumentType
import core.mobile.shared.extensions.DialogUtils
import core.mobile.shared.extensions.SpanLinkHelper
import core.mobile.shared.extensions.ViewVisibilityUtils
import core.mobile.shared.storage.session.AppDataStore
import core.mobile.shared.ui.dialogs.ProfileDialog

import java.util.ArrayList
import javax.inject.Inject

class CompleteProfileActivity : BaseSignupActivity() {
    /**
     * onCreate calls this through setEmail and bindUserProfile before attachView, so injection
     * must be done by the time onCreate runs; reading a lateinit before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: CompleteProfilePresenter

    /**
     * Filled from the USER_ARG extra in onCreate and stays null when no extra is passed. It
     * decides the back navigation, whether the penalty box may appear and which nationality is
     * preselected.
     */
    private var user: UserProfileResponseModel.User? = null
    /**
     * Resolved on first use, which is the first span built in setupMarketingCheckbox; it colours
     * every clickable legal span.
     */
    private val yellowColor: Int by lazy {
        ContextCompat.getColor(this, R.color.yellow_telteto)
    }
    /**
     * Lazy, so findViewById runs on first use, after setContentView. Only validatePersonalForm
     * reads this validator and surnameInput.
     */
    private val nameInput: FormFieldValidator by lazy {
        FormFieldValidator(
            findViewById<TextInputEditText>(R.id.nameEditText),
            findViewById<TextInputLayout>(R.id.nameTextLayout)
        )
    }
    private val surnameInput: FormFieldValidator by lazy {
        FormFieldValidator(
            findViewById<TextInputEditText>(R.id.surnameEditText),
            findViewById<TextInputLayout>(R.id.surnameTextLayout)
        )
    }

    /**
     * Default targets of the privacy and terms cards, read when the object is constructed.
     * setupTermsCheckbox overwrites them when it is given cached URLs.
     */
    private var privacyPolicyUrl: String = LegalDocumentProvider.getInstance().getUrl(LegalDocumentType.PRIVACY_POLICY)
    private var termsUrl: String = LegalDocumentProvider.getInstance().getUrl(LegalDocumentType.TERMS_CONDITIONS)

    // MARK: - Lifecycle

    fun navigateToHomeCompleted() {
        // When a last location is stored, its latitude and longitude are copied into the last
        // position as a LatLng before leaving this screen.
        if (AppDataStore.getInstance().getLastLocation() != null) {
            val latLng = LatLng(
                AppDataStore.getInstance().getLastLocation().latitude,
                AppDataStore.getInstance().getLastLocation().longitude
            )
            AppDataStore.getInstance().setLastPosition(latLng)
        }
        val intent = Intent(this, HomeActivity::class.java)
        // The boolean extra reports a finished profile. It is the counterpart of
        // CANCEL_PROFILE_COMPLETED_KEY in navigateToHomeCancelled.
        intent.putExtra("PROFILE_COMPLETED_KEY", true)
        // CLEAR_TOP removes any activities above an existing HomeActivity in the task. finish()
        // then removes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun navigateToHomeCancelled() {
        // Same location copy as in navigateToHomeCompleted, so both exits leave the same last
        // position behind.
        if (AppDataStore.getInstance().getLastLocation() != null) {
            val latLng = LatLng(
                AppDataStore.getInstance().getLastLocation().getLatitude(),
                AppDataStore.getInstance().getLastLocation().getLongitude()
            )
            AppDataStore.getInstance().setLastPosition(latLng)
        }
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("CANCEL_PROFILE_COMPLETED_KEY", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Back (system or the back icon via onBackClick) first gives the base class a chance to
     * consume the event. Otherwise it picks the exit from the user's state.
     */
    override fun onBackPressed() {
        hideKeyboard()
        // A true result from handleBackPressed means the event was consumed, so neither the
        // default back handling nor any navigation runs.
        if (handleBackPressed()) {
            return
        }
        super.onBackPressed()
        val currentUser = user
        // Completed needs a non-null user who has accepted the terms and whose first-login flag is
        // set. For example, a user with accepted terms but isFlgFirstLogin false goes to the
        // cancelled path, and so does a null user.
        if (currentUser == null || !currentUser.hasUserAcceptedTerms() || !currentUser.isFlgFirstLogin()) {
            navigateToHomeCancelled()
            return
        }
        navigateToHomeCompleted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops the window content from appearing in screenshots or on non-secure
        // displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_complete_profile)
        // The listeners are registered before the user is read. The setChecked and setText calls
        // made later by restoreCorporateFields therefore reach onCorporateToggled and the
        // company-code TextWatcher.
        setupListeners()
        val isEditing = getIntent().getBooleanExtra(
            "USER_EDIT_PROFILE",
            false
        )
        user = getIntent().getSerializableExtra(
            CompleteProfileActivity.USER_ARG
        ) as UserProfileResponseModel.User?
        val securedUser = user
        if (securedUser != null) {
            // The form is filled only when both name and surname are present. A user with only an
            // email just has it handed to the presenter and keeps the blank form.
            if (securedUser.getName() != null && securedUser.getSurname() != null) {
                bindUserProfile(securedUser, isEditing)
            } else if (securedUser.getEmail() != null) {
                presenter.setEmail(securedUser.getEmail())
            }
        }
        // Attached only after the user's values are bound, so the presenter sees the email and
        // corporate state set above.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartPresenter() {
        presenter.start()
    }

    // MARK: - Setup

    private fun setupListeners() {
        // setupInitialState hides the corporate group and email label first. bindUserProfile shows
        // the email again later when a profile exists.
        setupInitialState()
        setupCorporateForm()
        setupSubmitButton()
        setupPenaltyCheck()
        // With no cached URLs, span clicks resolve through LegalDocumentProvider by document type.
        // The presenter may call these public methods again with cached URLs.
        setupMarketingCheckbox(LegalDocumentType.PRIVACY_POLICY, null)
        setupTermsCheckbox(LegalDocumentType.TERMS_CONDITIONS, LegalDocumentType.PRIVACY_POLICY, null, null)
        setupBackButton()
        setupChangePasswordLink()
        hideKeyboard()
    }

    private fun setupInitialState() {
        ViewVisibilityUtils.gone(
            findViewById<Group>(R.id.corporateUserGroup)
        )
        ViewVisibilityUtils.gone(
            findViewById<View>(R.id.emailTextView)
        )
    }

    private fun setupCorporateForm() {
        // Every switch change goes through onCorporateToggled, including programmatic setChecked
        // calls from restoreCorporateFields.
        findViewById<SwitchMaterial>(R.id.corporateCheck).setOnCheckedChangeListener { button, isChecked ->
            onCorporateToggled(button, isChecked)
        }
        findViewById<TextInputEditText>(R.id.companyCodeEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(text: Editable?) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters just inserted. Typing one letter gives 1 and
                // triggers a check of the whole current text; a backspace gives 0 and sends
                // nothing.
                if (count > 0) {
                    presenter.checkCompanyCode(text.toString())
                }
            }
        })
        findViewById<ImageView>(R.id.editCorporateCode).setOnClickListener { view ->
            onEditCorporateCodeClick(
                view
            )
        }
    }

    /**
     * Reverses showHotelName. It hides the edit icon and the company full-name field, clears the
     * hotel name and shows the company-code field again so a new code can be typed.
     */
    private fun onEditCorporateCodeClick(view: View) {
        ViewVisibilityUtils.gone(view)
        findViewById<TextInputEditText>(R.id.hotelNameInput).setText("")
        ViewVisibilityUtils.gone(
            findViewById<TextInputLayout>(R.id.companyFullNameTextLayout)
        )
        ViewVisibilityUtils.visible(
            findViewById<TextInputLayout>(R.id.companyCodeTextLayout)
        )
    }

    private fun onCorporateToggled(switch: CompoundButton, isChecked: Boolean) {
        // The presenter is told first, then the view is reset. Turning corporate off clears every
        // corporate input so stale values are not submitted.
        presenter.setCorporateUser(isChecked)
        if (!isChecked) {
            ViewVisibilityUtils.gone(
                findViewById<Group>(R.id.corporateUserGroup)
            )
            ViewVisibilityUtils.gone(
                findViewById<CheckBox>(R.id.penalityCheckBox)
            )
            // Selecting index 0 clears the chosen nationality in the spinner.
            findViewById<Spinner>(R.id.nationalitySpinner).setSelection(0)
            findViewById<TextInputEditText>(R.id.taxEditText).setText("")
            findViewById<TextInputEditText>(R.id.companyCodeEditText).setText("")
            findViewById<TextInputEditText>(R.id.hotelNameInput).setText("")
            enableSubmitButton()
        } else {
            // Turning corporate on locks submit. Only a later enableSubmitButton call, made from
            // outside this method, unlocks it.
            disableSubmitButton()
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so the code field follows the switch.
        findViewById<TextInputLayout>(R.id.companyCodeTextLayout).setVisibility(
            if (isChecked) 0 else 8
        )
    }

    private fun setupPenaltyCheck() {
        // Hidden by default. applyHotelRules may show it when the company requires a penalty
        // check.
        ViewVisibilityUtils.gone(
            findViewById<CheckBox>(R.id.penalityCheckBox)
        )
    }

    private fun setupSubmitButton() {
        findViewById<Button>(R.id.submitButton).setOnClickListener { view ->
            onSubmitClick(
                view
            )
        }
    }

    /**
     * The switch state picks the path. The corporate path also sends tax and company code, while
     * the personal path sends only names and consents. When validation fails nothing is sent; the
     * validators have already set the error labels.
     */
    private fun onSubmitClick(view: View) {
        if (findViewById<SwitchMaterial>(R.id.corporateCheck).isChecked()) {
            if (validateCorporateForm()) {
                presenter.completeCorporateProfile(
                    findViewById<TextInputEditText>(R.id.nameEditText).getText().toString(),
                    findViewById<TextInputEditText>(R.id.surnameEditText).getText().toString(),
                    findViewById<TextInputEditText>(R.id.taxEditText).getText().toString(),
                    findViewById<TextInputEditText>(R.id.companyCodeEditText).getText().toString(),
                    findViewById<CheckBox>(R.id.termsConditionsCheckBox).isChecked(),
                    findViewById<CheckBox>(R.id.marketingCheckBox).isChecked()
                )
            }
        } else if (validatePersonalForm()) {
            presenter.completeProfile(
                findViewById<TextInputEditText>(R.id.nameEditText).getText().toString(),
                findViewById<TextInputEditText>(R.id.surnameEditText).getText().toString(),
                findViewById<CheckBox>(R.id.termsConditionsCheckBox).isChecked(),
                findViewById<CheckBox>(R.id.marketingCheckBox).isChecked()
            )
        }
    }

    private fun setupBackButton() {
        findViewById<ImageView>(R.id.backButton).setOnClickListener { view ->
            onBackClick(
                view
            )
        }
    }

    private fun onBackClick(view: View) {
        // The back icon behaves exactly like the system back, including the completed/cancelled
        // choice.
        onBackPressed()
    }

    private fun setupChangePasswordLink() {
        findViewById<TextView>(R.id.changePwdText).setOnClickListener { view ->
            onChangePasswordClick(
                view
            )
        }
    }

    private fun onChangePasswordClick(view: View) {
        // The delayed transition animates the next layout changes inside the scroll container,
        // then the password dialog is shown.
        TransitionManager.beginDelayedTransition(
            findViewById<ScrollView>(R.id.container)
        )
        ProfileDialog().show(this)
    }

    /**
     * Called only from bindUserProfile, so the privacy and terms cards react to clicks only once a
     * profile has been bound.
     */
    private fun setupLegalLinks() {
        findViewById<CardView>(R.id.privacyPolicyCard).setOnClickListener { view ->
            onPrivacyLinkClick(
                view
            )
        }
        findViewById<CardView>(R.id.termsConditionsCard).setOnClickListener { view ->
            onTermsLinkClick(
                view
            )
        }
    }

    /**
     * Wired to changePolicyTxt only in edit mode by bindUserProfile. The dialog itself comes from
     * the presenter.
     */
    private fun onChangePolicyClick(view: View) {
        DialogUtils.show(
            presenter.getChangePolicyDialog(), this
        )
    }

    private fun onPrivacyLinkClick(view: View) {
        ExternalLinkOpener().open(this, privacyPolicyUrl)
    }

    private fun onTermsLinkClick(view: View) {
        ExternalLinkOpener().open(this, termsUrl)
    }

    /**
     * Turns the marketing_clickable_span text inside the marketing message into a link. A non-null
     * cachedMarketingUrl is opened directly; otherwise the URL comes from marketingPolicy.
     */
    fun setupMarketingCheckbox(
        marketingPolicy: LegalDocumentType?,
        cachedMarketingUrl: String?
    ) {
        val content = resources.getString(R.string.marketing_message)
        val clickableSpan1 = resources.getString(R.string.marketing_clickable_span)
        val spannableString =
            SpanLinkHelper.addClickableSpan(
                SpannableString(content),
                clickableSpan1,
                yellowColor,
                MarketingSpanClickAction(
                    cachedMarketingUrl,
                    this,
                    marketingPolicy
                )
            )
        findViewById<CheckBox>(R.id.marketingCheckBox).apply {
            text = spannableString
            // LinkMovementMethod is what lets the ClickableSpan receive taps. Without it a tap
            // would only toggle the checkbox.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Adds two links to the terms message. The inner call links the terms span to the terms
     * action; the outer one links the marketing_clickable_span text to the privacy document or
     * cachedPrivacyUrl.
     */
    fun setupTermsCheckbox(
        terms: LegalDocumentType?,
        privacy: LegalDocumentType?,
        cachedTermsUrl: String?,
        cachedPrivacyUrl: String?
    ) {
        val content = resources.getString(R.string.terms_conditions_message)
        val clickableSpan1 = resources.getString(R.string.terms_conditions_clickable_span)
        val clickableSpan2 = resources.getString(R.string.marketing_clickable_span)
        val termsClick = TermsSpanClickAction(
            cachedTermsUrl,
            this,
            terms
        )
        val spannableString: SpannableString = SpanLinkHelper.addClickableSpan(
            SpanLinkHelper.addClickableSpan(
                SpannableString(content), clickableSpan1, yellowColor,
                termsClick
            ),
            clickableSpan2, yellowColor, MarketingSpanClickAction(
                cachedPrivacyUrl,
                this,
                privacy
            )
        )
        // Cached URLs also retarget the privacy and terms cards. Null arguments leave the current
        // URLs unchanged.
        if (cachedPrivacyUrl != null) {
            privacyPolicyUrl = cachedPrivacyUrl
        }
        if (cachedTermsUrl != null) {
            termsUrl = cachedTermsUrl
        }
        findViewById<CheckBox>(R.id.termsConditionsCheckBox).apply {
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    // MARK: - Profile UI

    private fun bindUserProfile(user: UserProfileResponseModel.User, showButtons: Boolean) {
        // showButtons is the USER_EDIT_PROFILE extra. Name, surname, email and corporate fields
        // are filled in either case.
        presenter.setEmail(user.getEmail())
        findViewById<TextView>(R.id.emailTextView).setText(user.getEmail())
        ViewVisibilityUtils.visible(
            findViewById<View>(R.id.emailTextView)
        )
        restoreCorporateFields(
            user.getCorporateCode(), user.getCountryId(),
            user.getTaxCode()
        )
        findViewById<TextInputEditText>(R.id.nameEditText).setText(user.getName())
        findViewById<TextInputEditText>(R.id.surnameEditText).setText(user.getSurname())
        // In edit mode the consent widgets are hidden. Because the terms checkbox is GONE,
        // validateTermsCheck then passes without a tick. The header, the button label and the
        // visible images and links switch to the edit-profile form.
        if (showButtons) {
            ViewVisibilityUtils.gone(
                findViewById<View>(R.id.termsConditionsCheckBox)
            )
            ViewVisibilityUtils.gone(
                findViewById<View>(R.id.tecErrorLabel)
            )
            ViewVisibilityUtils.gone(
                findViewById<View>(R.id.penalityCheckBox)
            )
            ViewVisibilityUtils.gone(
                findViewById<View>(R.id.penalityErrorLabel)
            )
            findViewById<TextView>(R.id.changePolicyTxt).setOnClickListener { view ->
                onChangePolicyClick(
                    view
                )
            }
            ViewVisibilityUtils.gone(
                findViewById<CheckBox>(R.id.marketingCheckBox)
            )
            findViewById<TextView>(R.id.actionTv).setText(R.string.edit_profile)
            findViewById<TextView>(R.id.actionTv).setAllCaps(false)
            findViewById<Button>(R.id.submitButton).setText(R.string.save)
            ViewVisibilityUtils.gone(
                findViewById<ImageView>(R.id.cycleLogo)
            )
            ViewVisibilityUtils.visible(
                findViewById<TextView>(R.id.changePwdText)
            )
            ViewVisibilityUtils.gone(
                findViewById<ImageView>(R.id.completeProfileBikeImg)
            )
            ViewVisibilityUtils.visible(
                findViewById<LinearLayout>(R.id.webviewPolicyContainer)
            )
        } else {
            // Outside edit mode the change-policy text stays hidden and never gets a click
            // listener.
            ViewVisibilityUtils.gone(
                findViewById<TextView>(R.id.changePolicyTxt)
            )
        }
        // Runs in both branches, so the legal cards get their click handlers whenever a profile is
        // bound.
        setupLegalLinks()
    }

    /**
     * Rebuilds the corporate section from stored values. It relies on the listeners already
     * registered in setupListeners.
     */
    private fun restoreCorporateFields(
        corporateCode: String?,
        nation: String?,
        taxCode: String?
    ) {
        if (corporateCode != null) {
            // setChecked(true) fires onCorporateToggled(true), which sets the presenter's
            // corporate flag and disables submit. Disabling the switch then stops the user from
            // leaving corporate mode. The setText below triggers the TextWatcher with count > 0,
            // so the stored code is checked again.
            findViewById<SwitchMaterial>(R.id.corporateCheck).setChecked(true)
            findViewById<SwitchMaterial>(R.id.corporateCheck).setEnabled(false)
            ViewVisibilityUtils.visible(
                findViewById<TextInputLayout>(R.id.companyCodeTextLayout)
            )
            findViewById<TextInputEditText>(R.id.companyCodeEditText).setText(corporateCode)
        } else {
            // A switch that is already unchecked does not notify its listener, so the else branch
            // changes nothing in the presenter; it only unlocks the switch and hides the code
            // field.
            findViewById<SwitchMaterial>(R.id.corporateCheck).setEnabled(true)
            findViewById<SwitchMaterial>(R.id.corporateCheck).setChecked(false)
            ViewVisibilityUtils.gone(
                findViewById<TextInputLayout>(R.id.companyCodeTextLayout)
            )
        }
        if (taxCode != null) {
            findViewById<TextInputEditText>(R.id.taxEditText).setText(taxCode)
            ViewVisibilityUtils.visible(
                findViewById<TextInputLayout>(R.id.taxNumberTextLayout)
            )
        } else {
            ViewVisibilityUtils.gone(
                findViewById<TextInputLayout>(R.id.taxNumberTextLayout)
            )
        }
        // The stored nation only decides whether the spinner is shown. The selection itself is
        // made in applyHotelRules.
        if (nation != null) {
            ViewVisibilityUtils.visible(
                findViewById<Spinner>(R.id.nationalitySpinner)
            )
        } else {
            ViewVisibilityUtils.gone(
                findViewById<Spinner>(R.id.nationalitySpinner)
            )
        }
    }

    /**
     * Replaces the code field with the hotel name and the edit icon. The code layout becomes
     * invisible rather than gone, and any earlier code error is cleared on both the layout and the
     * field.
     */
    fun showHotelName(hotelName: String) {
        findViewById<TextInputEditText>(R.id.hotelNameInput).setText(hotelName)
        ViewVisibilityUtils.visible(
            findViewById<TextInputLayout>(R.id.companyFullNameTextLayout)
        )
        ViewVisibilityUtils.visible(
            findViewById<ImageView>(R.id.editCorporateCode)
        )
        ViewVisibilityUtils.invisible(
            findViewById<TextInputLayout>(R.id.companyCodeTextLayout)
        )
        findViewById<TextInputLayout>(R.id.companyCodeTextLayout).setError(null)
        findViewById<TextInputEditText>(R.id.companyCodeEditText).setError(null)
    }

    /**
     * The error text shows on the code layout. showHotelName and validateCompanyCode clear it
     * again.
     */
    fun showCompanyCodeError() {
        findViewById<TextInputLayout>(R.id.companyCodeTextLayout).setError(
            getString(R.string.company_code_not_valid)
        )
    }

    fun resetNationalitySelection() {
        findViewById<Spinner>(R.id.nationalitySpinner).setSelection(0)
    }

    /**
     * Shows or hides the penalty box, the nationality spinner and the tax field according to the
     * company's flags.
     */
    fun applyHotelRules(
        hotel: CheckHotelResponseModel,
        nations: Array<NationalityResponseModel>?
    ) {
        val penaltyBox = findViewById<CheckBox>(R.id.penalityCheckBox)
        // The penalty box appears only for a company that needs it and when no profile was passed
        // in. For example, hasPenaltyCheck true with a non-null user gives 8 (GONE).
        penaltyBox.setVisibility(
            if (hotel.getHasPenaltyCheck() && user == null) 0 else 8
        )
        if (hotel.getHasCountryRequired()) {
            // Copies the nationality names in order, so spinner rows line up with the nations
            // array shifted by the placeholder row.
            val list: ArrayList<String?>? =
                if (nations == null) null else ArrayList<String?>(nations.size)
            nations?.let {
                for (n in it) {
                    list!!.add(n.name)
                }
            }
            val nationSpinner: Spinner = findViewById<Spinner>(R.id.nationalitySpinner)
            val context: Context = nationSpinner.getContext()
            val nationList =
                ArrayList<Any?>(list)
            val defaultNation = getString(R.string.select_nation)
            nationSpinner.setAdapter(
                NationalityAdapter(
                    context, R.layout.nationality_item,
                    R.id.nationName, nationList, defaultNation
                )
            )
            // The presenter receives selection events; validateNationality and validateTaxNumber
            // later read the choice back through getSelectedCountryId.
            nationSpinner.setOnItemSelectedListener(presenter)
            // Finds the index of the user's stored country id in nations. When no id matches, pos
            // stays null.
            if (user != null && user?.getCountryId() != null) {
                var pos: Int? = null
                if (nations != null) {
                    for ((pos1, nation) in nations.withIndex()) {
                        if (nation.id == user?.getCountryId()) {
                            pos = pos1
                            break
                        }
                    }
                }
                // Position 0 holds the "select nation" placeholder
                nationSpinner.setSelection(pos?.let { it + 1 } ?: 0)
            }
            ViewVisibilityUtils.visible(nationSpinner)
        } else {
            ViewVisibilityUtils.gone(
                findViewById<Spinner>(R.id.nationalitySpinner)
            )
            // When the company needs no country, the user's stored country id is cleared.
            if (user != null) {
                user?.setCountryId(null)
            }
        }
        // The tax field and the italianOnlyLabel are shown or hidden together.
        if (hotel.getHasTaxcodeRequired()) {
            ViewVisibilityUtils.visible(
                findViewById<TextInputLayout>(R.id.taxNumberTextLayout)
            )
            ViewVisibilityUtils.visible(
                findViewById<TextView>(R.id.italianOnlyLabel)
            )
        } else {
            ViewVisibilityUtils.gone(
                findViewById<TextInputLayout>(R.id.taxNumberTextLayout)
            )
            ViewVisibilityUtils.gone(
                findViewById<TextView>(R.id.italianOnlyLabel)
            )
        }
    }

    fun clearTaxNumber() {
        findViewById<TextInputEditText>(R.id.taxEditText).setText("")
    }

    fun disableSubmitButton() {
        findViewById<Button>(R.id.submitButton).setEnabled(false)
    }

    fun enableSubmitButton() {
        findViewById<Button>(R.id.submitButton).setEnabled(true)
    }

    /**
     * The && short-circuits. If the company code is empty, the penalty, nationality and tax checks
     * do not run and their error labels keep their previous state.
     */
    private fun validateCorporateForm(): Boolean = validatePersonalForm() &&
            validateCompanyCode() && validatePenaltyCheck() &&
            validateNationality() && validateTaxNumber()

    /**
     * Passes when the presenter requires no penalty check or the box is ticked. Only a required,
     * unticked box shows the error label.
     */
    private fun validatePenaltyCheck(): Boolean {
        if (presenter.isPenaltyCheckRequired()) {
            if (findViewById<CheckBox>(R.id.penalityCheckBox).isChecked) {
                ViewVisibilityUtils.gone(
                    findViewById<TextView>(R.id.penalityErrorLabel)
                )
                return true
            } else {
                ViewVisibilityUtils.visible(
                    findViewById<TextView>(R.id.penalityErrorLabel)
                )
                return false
            }
        } else {
            ViewVisibilityUtils.gone(
                findViewById<TextView>(R.id.penalityErrorLabel)
            )
            return true
        }
    }

    /**
     * When a country is required, the check uses the string form of getSelectedCountryId and fails
     * only when that string is empty.
     */
    private fun validateNationality(): Boolean {
        if (presenter.isCountryRequired()) {
            val nation = presenter.getSelectedCountryId()
            if (nation.toString().length <= 0) {
                ViewVisibilityUtils.visible(
                    findViewById<TextView>(R.id.nationalityErrorLabel)
                )
                return false
            }
            ViewVisibilityUtils.gone(
                findViewById<TextView>(R.id.nationalityErrorLabel)
            )
            return true
        } else {
            ViewVisibilityUtils.gone(
                findViewById<TextView>(R.id.nationalityErrorLabel)
            )
            return true
        }
    }

    /**
     * Only checks that the code is not empty. The code's validity against the server is handled
     * separately through presenter.checkCompanyCode.
     */
    private fun validateCompanyCode(): Boolean {
        val code = findViewById<TextInputEditText>(R.id.companyCodeEditText).getText().toString()
        val length = code.length
        if (length > 0) {
            findViewById<TextInputLayout>(R.id.companyCodeTextLayout).setError(null)
            return true
        } else {
            findViewById<TextInputLayout>(R.id.companyCodeTextLayout).setError(
                resources.getString(R.string.required)
            )
            return false
        }
    }

    /**
     * The field is checked only when the company requires a tax code.
     */
    private fun validateTaxNumber(): Boolean {
        if (presenter.isTaxCodeRequired()) {
            // The tax number is only mandatory for Italy
            var taxNumber = if (presenter.getSelectedCountryId() == "IT") {
                findViewById<TextInputEditText>(R.id.taxEditText).getText()
            } else {
                "ok"
            }
            if (taxNumber == null || taxNumber.length == 0) {
                findViewById<TextInputLayout>(R.id.taxNumberTextLayout).setError(
                    resources.getString(R.string.required)
                )
                return false
            }
            findViewById<TextInputLayout>(R.id.taxNumberTextLayout).setError(null)
            return true
        } else {
            findViewById<TextInputLayout>(R.id.taxNumberTextLayout).setError(null)
            return true
        }
    }

    /**
     * A hidden terms box (edit mode) counts as accepted. A visible box must be ticked, or
     * tecErrorLabel is shown.
     */
    private fun validateTermsCheck(): Boolean {
        val termsBox = findViewById<CheckBox>(R.id.termsConditionsCheckBox)
        if (termsBox.visibility == View.GONE || termsBox.isChecked) {
            ViewVisibilityUtils.gone(
                findViewById<TextView>(R.id.tecErrorLabel)
            )
            return true
        } else {
            ViewVisibilityUtils.visible(
                findViewById<TextView>(R.id.tecErrorLabel)
            )
            return false
        }
    }

    /**
     * Also short-circuits: an invalid name skips the surname and terms checks.
     */
    private fun validatePersonalForm(): Boolean = nameInput.validate() && surnameInput.validate() && validateTermsCheck()

    // MARK: - Spans

    private class TermsSpanClickAction(
        private val cachedTermsUrl: String?,
        private val activity: CompleteProfileActivity,
        private val termsDocumentType: LegalDocumentType?
    ) : () -> Unit {
        // Precondition: either cachedTermsUrl or termsDocumentType must be non-null. With both
        // null, the !! throws when the span is tapped.
        override fun invoke() {
            if (cachedTermsUrl != null) {
                this.activity.openUrl(cachedTermsUrl)
            } else
                this.activity.openDocument(termsDocumentType!!)
        }
    }

    private class MarketingSpanClickAction(
        private val cachedMarketingUrl: String?,
        private val activity: CompleteProfileActivity,
        private val marketingDocumentType: LegalDocumentType?
    ) : () -> Unit {
        /**
         * Same rule as TermsSpanClickAction. setupTermsCheckbox also uses this class for its
         * privacy link, with cachedPrivacyUrl and the privacy type.
         */
        override fun invoke() {
            if (cachedMarketingUrl != null) {
                this.activity.openUrl(cachedMarketingUrl)
            } else
                this.activity.openDocument(marketingDocumentType!!)
        }
    }

    private fun openUrl(url: String) {
        ExternalLinkOpener().open(this, url)
    }

    /**
     * Resolves the URL at tap time, so it reflects whatever LegalDocumentProvider returns then.
     */
    private fun openDocument(termsDocumentType: LegalDocumentType) {
        val url = LegalDocumentProvider.getInstance().getUrl(termsDocumentType)
        ExternalLinkOpener().open(this, url)
    }

    companion object {
        /**
         * Intent extra key under which callers pass the serializable User that onCreate reads.
         */
        const val USER_ARG: String = "CompleteProfileActivity.USER_ARG"
    }
}
