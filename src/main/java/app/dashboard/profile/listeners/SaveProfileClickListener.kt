/*
 * Handles the profile save button. Once the full name and pincode fields validate, it builds a
 * fresh ReqEditProfile on the activity and writes each form value into both that request and the
 * activity's user object. The request is then sent through the email verify presenter's API
 * manager while progress is shown, and the call is registered under ProfileInfoAct's simple name.
 * If validation fails, nothing is sent.
 */
package app.dashboard.profile.listeners

import android.view.View
import android.widget.RadioGroup
import app.base.BaseActivity
import app.base.BaseFragment2
import app.network2.ApiCallback
import app.network3.hideKeyboard
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.GenderEnum
import com.tornera.fantasy.api.model.profile.request.ReqEditProfile
import com.tornera.fantasy.helper.EditTextLayout
import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct

/**
 * Validates the profile fields and saves the profile.
 */
class SaveProfileClickListener(private val activity: ProfileInfoAct) : View.OnClickListener {
    override fun onClick(v: View) = with(activity) {
        // dismiss keyboard
        hideKeyboard()
        val isValidName = findViewCached<EditTextLayout>(R.id.edt_profile_info_full_name).validate(this)
        // Because && short-circuits, the pincode field is validated only after the name passes.
        if (isValidName && findViewCached<EditTextLayout>(R.id.edt_profile_info_pincode).validate(this)) {
            reqEditProfile = ReqEditProfile()
            val reqReg = reqEditProfile!!
            findViewCached<EditTextLayout>(R.id.edt_profile_info_full_name).apply {
                val name = getPhoneNumber()
                // updated name
                reqReg.fullName = name
                user.name = name
            }

            // birthDate
            val date = dobHolder.date
            // The request gets dobHolder.date while the user gets getApiDate(), so the two can
            // hold the date in different forms.
            reqReg.dob = date
            user.dob = dobHolder.getApiDate()

            // gender
            val gender = when(findViewCached<RadioGroup>(R.id.rg_gender).checkedRadioButtonId) {
                R.id.rb_male -> GenderEnum.Male
                R.id.rb_female -> GenderEnum.Female
                R.id.rb_other -> GenderEnum.Other
                else -> null
            }
            // With no radio button checked, the request gets an empty gender string and the user
            // gets null.
            reqReg.gender = gender?.value ?: ""
            user.gender = gender

            // countryId, stateId, cityId
            reqReg.countryId = initialFlag.toIntOrNull()
            user.countryId = initialFlag

            reqReg.stateId = stateId.toIntOrNull()
            user.stateId = stateId

            reqReg.cityId = cityId.toIntOrNull()
            user.cityId = cityId

            // pinCode
            findViewCached<EditTextLayout>(R.id.edt_profile_info_pincode).apply {
                val pin = getPhoneNumber()
                // The pin is likewise sent as null when it does not parse as a Long.
                reqReg.pin = pin.toLongOrNull()
                user.pin = pin
            }

            // address
            findViewCached<EditTextLayout>(R.id.edt_profile_info_address).apply {
                val address = getPhoneNumber()
                reqReg.myAddress = address
                user.address = address
            }

            hideKeyboard()
            showProgress()
            val presenter = emailVerifyPresenter
            val presenterView = presenter.view
            // The API manager comes from the presenter's view: preferenceStore for a
            // BaseFragment2, otherwise getCache() after a cast to BaseActivity, which throws
            // ClassCastException for any other view type.
            val apiManager = if (presenterView is BaseFragment2) {
                presenterView.preferenceStore
            } else {
                (presenterView as BaseActivity).getCache()
            }
            val call = apiManager.services().profileModule!!.saveProfile(reqReg)
            // The response reaches the presenter through ApiCallback tagged with 12.
            call.enqueue(ApiCallback(presenter, 12))
            // track the call under this screen's tag
            apiManager.addCall(ProfileInfoAct::class.java.simpleName, call)
        }
    }

}
