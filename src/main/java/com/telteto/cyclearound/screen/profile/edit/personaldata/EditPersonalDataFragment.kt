/*
 * Hosts a Compose edit-personal-data screen inside a view-based fragment, rendering view-model
 * state and sending user edits back to it. The view model's state stream supplies the screen's
 * fields and flags. First-name, last-name, nationality and tax-code edits write straight into the
 * view model's mutable state with an atomic update and then call validateFields, while phone and
 * confirm actions go through view-model methods. One-shot events are observed against the view
 * lifecycle, and close simply navigates up.
 */
package com.telteto.cyclearound.screen.profile.edit.personaldata

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import com.telteto.cyclearound.R
import view.bindings.EditPersonalDataFragmentBinding
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.navigateUp
import profile.edit.base.EditPersonalDataFragmentBase
import editprofile.EventObserver
import editprofile.EditPersonalDataState
import kotlinx.coroutines.flow.update
import com.telteto.cyclearound.utils.extension.viewBinding

class EditPersonalDataFragment : EditPersonalDataFragmentBase(R.layout.edit_personal_data_fragment) {

    private val binding by viewBinding(EditPersonalDataFragmentBinding::bind)

    val viewModel: EditPersonalDataViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are tied to viewLifecycleOwner rather than the fragment, so observation ends when
        // the view is destroyed; the observer is handed this fragment.
        viewModel.events.observeEvent(viewLifecycleOwner, EventObserver(this@EditPersonalDataFragment))
        binding.editPersonalDataScreen.setContent {
            // Until the state stream emits, a default EditPersonalDataState is rendered, so the
            // first frame shows default values.
            val state by viewModel.state.observeAsState(EditPersonalDataState())

            // The phone is marked mandatory whenever the state has an access code, and a null
            // billing country code is passed on as an empty string; a nationality pick stores the
            // field's value as countryCode and its label for display.
            EditPersonalDataScreen(
                firstName = state.user.firstName,
                lastName = state.user.lastName,
                selectedCountry = state.countryLabel,
                phonePrefix = state.user.phonePrefix,
                mobilePhone = state.user.mobilePhone,
                isPhoneMandatory = state.hasAccessCode,
                fiscalCode = state.user.fiscalCode,
                isConfirmEnabled = state.isValid,
                isLoading = state.isLoading,
                billingCountryCode = state.user.billingCountryCode.orEmpty(),
                onFirstNameChange = { firstName ->
                    viewModel.mutableState.update { current ->
                        current.copy(user = current.user.copy(firstName = firstName))
                    }
                    viewModel.validateFields()
                },
                onLastNameChange = { lastName ->
                    viewModel.mutableState.update { current ->
                        current.copy(user = current.user.copy(lastName = lastName))
                    }
                    viewModel.validateFields()
                },
                onMobilePhoneChange = viewModel::onMobilePhoneChange,
                onNationalityChange = { userField ->
                    viewModel.mutableState.update { current ->
                        current.copy(
                            user = current.user.copy(countryCode = userField.value),
                            countryLabel = userField.label,
                        )
                    }
                    viewModel.validateFields()
                },
                onCloseClick = {
                    navigateUp()
                },
                onConfirmClick = {
                    viewModel.onConfirmClick()
                },
                onTaxCodeChange = { fiscalCode ->
                    viewModel.mutableState.update { current ->
                        current.copy(user = current.user.copy(fiscalCode = fiscalCode))
                    }
                    viewModel.validateFields()
                },
            )
        }
    }
}
