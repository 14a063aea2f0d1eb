/*
 * Shows a user's profile, taken from a ResProfile passed under intent extra "4", in an editable
 * form, and lets the user save changes or verify email and mobile on other screens. PAN and
 * Aadhaar KYC statuses stored in prefs decide which fields get locked. When either status is not
 * accepted or pending, a KycPresenter fetches fresh details, and onKycDetail writes them back and
 * rechecks. Every edit field reports to onStateChanged, which enables Save only when the form
 * differs from the loaded user. Verification results arrive in onActivityResult and update the
 * user object returned to the caller.
 */
package com.tornera.fantasy.main.dashboard.profile.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.KycStatus
import com.tornera.fantasy.api.model.profile.GenderEnum
import com.tornera.fantasy.api.model.profile.User
import com.tornera.fantasy.api.model.profile.request.ReqEditProfile
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResPanCard
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.helper.CountryHelper
import com.tornera.fantasy.helper.EditTextLayout

import app.base.BaseActivity
import app.session.DateField
import app.main.ItemPickerSheet
import app.util.EventTracker
import app.util.ScreenNames
import app.banner.presenter.KycPresenter
import app.banner.presenter.ProfileInfoPresenter
import app.banner.view.KycView
import app.banner.view.ProfileView
import app.dashboard.profile.listeners.ProfileBackClickListener
import app.dashboard.profile.listeners.ProfileCheckedChangeListener
import app.dashboard.profile.listeners.ProfileCityClickListener
import app.dashboard.profile.listeners.ProfileDobClickListener
import app.dashboard.profile.listeners.ProfileEmailEditClickListener
import app.dashboard.profile.listeners.ProfileMobileEditClickListener
import app.dashboard.profile.listeners.ProfileStateClickListener
import app.dashboard.profile.listeners.SaveProfileClickListener

import kotlinx.android.synthetic.main.act_profile_info.*

import org.koin.android.ext.android.inject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Serves as the presenter callback target for both ProfileView and KycView, but only onProfile,
 * onMatchUpdate and onKycDetail act on their responses; the other callbacks are empty.
 */
class ProfileInfoAct() : BaseActivity(), EditTextLayout.StateChangedListener, ProfileView, KycView {
    val screenNameOfClass = ScreenNames.screenNameOf(ProfileInfoAct::class.java)

    override fun getScreenName(): String? {
        return screenNameOfClass
    }

    lateinit var emailVerifyPresenter: ProfileInfoPresenter
    var profileBinder: ItemPickerSheet? = null
    var selectedOption = "1"
    /**
     * Holds the ids of the selected state and city; onStateChanged compares them with user.stateId
     * and user.cityId to tell whether the location changed.
     */
    var stateId = ""
    var cityId = ""
    var datePicker: DatePickerDialog? = null
    lateinit var user: User
    lateinit var kycVerificationModel: KycPresenter
    /**
     * Holds the selected birth date; onStateChanged compares getApiDate() with user.dob, and init
     * shows its date text in the field.
     */
    var dobHolder = DateField()

    var reqEditProfile: ReqEditProfile? = null
    lateinit var resProfile: ResProfile
    /**
     * These flags are seeded from the loaded user, set to true by a successful verification
     * result, and read by refreshVerificationIcons.
     */
    var phoneVerified = false
    var emailVerified = false

    override fun init() {
        (findViewById<View>(R.id.txt_title) as AppCompatTextView).text =
            getString(R.string.more_option_edit_profile)
        // Because the cast is to the non-null ResProfile, a missing or mistyped "4" extra throws
        // here instead of leaving resProfile unset.
        resProfile = intent?.extras?.getSerializable("4") as ResProfile
        emailVerifyPresenter = ProfileInfoPresenter(this)
        // Besides returning a result, each check locks fields when its stored status is accepted
        // or pending, so the form can be disabled before any data is filled in.
        var panVerified = isPanVerified()
        var aadharVerified = isAadharVerified()
        // kycVerificationModel is initialised only in this branch; the progress shown here is
        // hidden by onKycDetail or, on failure, by onMatchUpdate.
        if (!panVerified || !aadharVerified) {
            kycVerificationModel = KycPresenter(this)
            showProgress()
            kycVerificationModel.fetchKycDetails(ProfileInfoAct::class.java);
        }
        if(panVerified && aadharVerified){
            disableMobileEdit()
        }
        if (::resProfile.isInitialized && resProfile.user != null) {
            resProfile.user?.let {
                this.user = it
                emailVerified = user.emailVerify
                phoneVerified = user.phoneVerify
                edt_profile_info_full_name.setText(it.name)
                edt_profile_info_email.setText(it.email)
                edt_profile_info_mobile.setText(it.phone)
                // A null stateId makes the let yield null, which is not equal to true, so the
                // restriction notice stays hidden.
                tv_restrict_state.visibility = if (it.stateId?.let { it1 ->
                        countryHelper.isStateRestricted(it1)
                    } == true)
                    View.VISIBLE else View.GONE


                it.stateId?.let {
                    stateId = it
                    edt_profile_info_state.setText(countryHelper.getStateName(it))
                }
                it.cityId?.let {
                    cityId = it
                    edt_profile_info_city.setText(countryHelper.getCityName(it))
                }
                edt_profile_info_pincode.setText(it.pin)
                edt_profile_info_address.setText(it.address)
                it.dob?.let {
                    // The stored dob must be yyyy-MM-dd or parse throws; for example "1995-07-14"
                    // gives DAY_OF_MONTH 14, zero-based MONTH 6 and YEAR 1995, passed to setDate
                    // in that order.
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    val date = sdf.parse(it)
                    val myCalendar = Calendar.getInstance()
                    myCalendar.time = date
                    dobHolder.setDate(
                        myCalendar[Calendar.DAY_OF_MONTH],
                        myCalendar[Calendar.MONTH],
                        myCalendar[Calendar.YEAR]
                    )
                    edt_profile_info_dob.setText(dobHolder.date)
                    edt_profile_info_dob.setRightDrawable(0);
                }
                it.gender?.let {
                    // Each button is set by equality, so a known gender checks exactly one button
                    // and clears the other two.
                    rb_male.isChecked = it == GenderEnum.Male
                    rb_female.isChecked = it == GenderEnum.Female
                    rb_other.isChecked = it == GenderEnum.Other
                }
                // Runs after emailVerified and phoneVerified are seeded from the user, so the
                // icons match the loaded data.
                refreshVerificationIcons()
            }
        }


        edt_profile_info_full_name.setImeOption(EditorInfo.IME_ACTION_DONE)


        edt_profile_info_dob.setOnClickListener(ProfileDobClickListener(this))
        edt_profile_info_state.setOnClickListener(ProfileStateClickListener(this))
        edt_profile_info_city.setOnClickListener(ProfileCityClickListener(this))
        btn_save.setOnClickListener(SaveProfileClickListener(this))
        iv_back.setOnClickListener(ProfileBackClickListener(this))
        rg_gender.setOnCheckedChangeListener(ProfileCheckedChangeListener(this))
        edt_profile_info_email.setOnClickListener(ProfileEmailEditClickListener(this))
        edt_profile_info_mobile.setOnClickListener(ProfileMobileEditClickListener(this))
        // These six fields report edits to onStateChanged, which recomputes whether Save is
        // enabled.
        edt_profile_info_full_name.setStateChangedListener(this)
        edt_profile_info_dob.setStateChangedListener(this)
        edt_profile_info_state.setStateChangedListener(this)
        edt_profile_info_city.setStateChangedListener(this)
        edt_profile_info_pincode.setStateChangedListener(this)
        edt_profile_info_address.setStateChangedListener(this)
    }

    override fun getLayoutId(): Int = R.layout.act_profile_info

    /**
     * On a successful save, the activity's own user object goes back under "4" with RESULT_OK, not
     * the response passed in, and then the screen closes.
     */
    override fun onProfile(resProfile: ResProfile) {
        hideProgress()
        Toast.makeText(applicationContext, getString(R.string.profile_update_success), Toast.LENGTH_SHORT).show()
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent.putExtra("4", user))
        eventTracker.logProfileComplete()
        onBackPressed()
    }

    /**
     * This is the presenter's error path; it hides the progress shown before the request and
     * surfaces the message.
     */
    override fun onMatchUpdate(errorMessage: String, type: Int, position: Int) {
        hideProgress()
        showErrorMessage(errorMessage)
    }

    override fun onPanCard(resPanCard: ResPanCard) {

    }

    override fun onAadhaarCard(resAadhaarCard: ResAadhaarCard) {

    }

    /**
     * Each !! throws if the response lacks kyc, pan, aadhar or a status. The statuses are stored
     * under "10" and "11" and then re-read by the two checks, which lock fields for accepted or
     * pending.
     */
    override fun onKycDetail(resKYCDetail: ResKYCDetail) {
        val Kyc = resKYCDetail.kyc;
        val pan = Kyc!!.pan;
        val panStatus =  pan!!.kycStatus!!.value
        val adhaar = Kyc.aadhar;
        val adhaarStatus =  adhaar!!.kycStatus!!.value
        prefs.editor.putString("10", panStatus)
        prefs.editor.apply()
        prefs.editor.putString("11", adhaarStatus)
        prefs.editor.apply()
        isPanVerified()
        isAadharVerified()
        hideProgress()
        println("@@@@ +..")
        println("@@@@ d+.."+resKYCDetail.kyc)
    }

    override fun onKycDisclaimer(response: ResKYCDisclaimer) {

    }

    override fun onKycSubmitResult(baseResponse: BaseResponse) {

    }

    override fun onKycDeleteResult(baseResponse: BaseResponse) {

    }




    val countryHelper: CountryHelper by inject()

    private val eventTracker: EventTracker by inject()

    // Stored KYC status: key "11" holds the Aadhaar status, key "10" the PAN status
    fun isAadharVerified(): Boolean {
       // The ?: "" guards against a null from getString, so a missing key or any status other than
       // accepted or pending returns false without touching fields; a stored PENDING locks the
       // form and returns true.
       return if ((prefs.prefs.getString("11","") ?: "") == KycStatus.ACCEPTED.value || (prefs.prefs.getString("11","") ?: "") == KycStatus.PENDING.value) {
           disableEditableFields()
           disableMobileEdit()
           true
        }
        else
           false
    }

    fun isPanVerified(): Boolean {
       return  if ((prefs.prefs.getString("10","") ?: "") == KycStatus.ACCEPTED.value || (prefs.prefs.getString("10","") ?: "") == KycStatus.PENDING.value)  {
           disableEditableFields()
           disableMobileEdit()
           true
       }
        else
           false
    }

    /**
     * Locks the name, state picker, date picker and gender; city, pincode, address and email stay
     * editable.
     */
    fun disableEditableFields() {
        edt_profile_info_full_name!!.setEditTextEnabled(false)
        edt_profile_info_state!!.setClickable(false)
        edt_profile_info_dob!!.setClickable(false)
        rb_male.isEnabled = false
        rb_female.isEnabled = false
        rb_other.isEnabled = false
    }

    fun disableMobileEdit() {
        edt_profile_info_mobile.setEditTextEnabled(false)
    }

    /**
     * The empty flag is ignored and the whole form is rechecked. Save needs name, dob, state, city
     * and pincode filled, and at least one of name, dob, city, state, pin or gender different from
     * user. An address-only edit therefore leaves Save disabled.
     */
    override fun onStateChanged(empty: Boolean) {
        val enable =
            (edt_profile_info_full_name.hasText() && edt_profile_info_dob.hasText()
                    && edt_profile_info_state.hasText() && edt_profile_info_city.hasText()
                    && edt_profile_info_pincode.hasText()
                    && (!(user.name == edt_profile_info_full_name.getPhoneNumber()
                    && user.dob == dobHolder.getApiDate() && user.cityId == cityId
                    && user.stateId == stateId && user.pin == edt_profile_info_pincode.getPhoneNumber()
                    && (user.gender == when (rg_gender.checkedRadioButtonId) {
                // checkedRadioButtonId is -1 when no button is checked, which falls to else and
                // compares user.gender with null.
                R.id.rb_male -> GenderEnum.Male
                R.id.rb_female -> GenderEnum.Female
                R.id.rb_other -> GenderEnum.Other
                else -> null
            }))))
        btn_save.isEnabled = enable
    }

    override fun onStateReset() {}

    /**
     * Handles results from the email and mobile verification screens, matched by requestCodeEmail
     * and requestCodeMobile. The verified value arrives under "34", and its !! throws if the value
     * is absent. Clearing the click listener stops the field from reopening verification.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == requestCodeEmail) {
                edt_profile_info_email.edittext = data.getStringExtra("34")!!
                emailVerified = true
                user.emailVerify = true
                user.email = data.getStringExtra("34")
                edt_profile_info_email.setOnClickListener(null)
                edt_profile_info_email.setRightDrawable(R.drawable.ic_verified_symbol)

                showSuccessMessage(getString(R.string.email_verified_successfully))
            } else if (requestCode == requestCodeMobile) {
                phoneVerified = true
                user.phoneVerify = true
                user.phone = data.getStringExtra("34")
                edt_profile_info_mobile.setOnClickListener(null)
                edt_profile_info_mobile.edittext = data.getStringExtra("34")!!
                edt_profile_info_mobile.setRightDrawable(R.drawable.ic_verified_symbol)
                showSuccessMessage(getString(R.string.mobile_verified_successfully))
            }
            // Redraws both icons from the updated flags, so an already-verified other field keeps
            // its verified symbol.
            refreshVerificationIcons()
            val intent = Intent()
            // Sets the result without finishing, so the caller receives the updated user even if
            // the screen is later left by back rather than by saving.
            setResult(Activity.RESULT_OK, intent.putExtra("4", user))
        }
    }

    /**
     * Shows the verified symbol for a true flag and the pending symbol for a false one,
     * independently for email and mobile.
     */
    fun refreshVerificationIcons() {
        edt_profile_info_email.setRightDrawable(
            if (emailVerified) R.drawable.ic_verified_symbol else R.drawable.ic_pending_symbol
        )
        edt_profile_info_mobile.setRightDrawable(
            if (phoneVerified) R.drawable.ic_verified_symbol else R.drawable.ic_pending_symbol
        )
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Both request codes are compared against requestCode in onActivityResult to tell an email
     * result from a mobile one.
     */
    val requestCodeEmail = 111
    val requestCodeMobile = 222

    /** The country whose states the state picker lists: India, id "1" in CountryHelper's data. */
    val initialFlag = "1"
    /**
     * The cache key is the runtime class's simple name, so every instance of this activity shares
     * one key.
     */
    override fun getCacheKey(): String {
        return this.simpleClassName
    }

    val simpleClassName = javaClass.simpleName

}
