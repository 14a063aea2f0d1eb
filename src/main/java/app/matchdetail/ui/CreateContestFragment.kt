/*
 * Runs the screen for creating a private contest. On refresh it wires the form's views to
 * listeners and fetches the allowed size and prize ranges, which showLeagueValidation stores and
 * shows as hints. validateInputs checks the size and prize against those ranges and, when they
 * pass, requests an entry-fee calculation; the answer arrives in showEntryFee and is kept in
 * entryFee. One CountDownTimer, built by ValidationCountdownTimer with this fragment, is restarted
 * by startTimer and onStateReset. onClick runs local field checks, then validateInputs, and only
 * once a fee is held does it pack the form into the arguments bundle and open
 * WinningBreakupFragment.
 */
package app.matchdetail.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.View.OnClickListener
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import app.base.BaseActivity
import app.base.BaseFragment2
import app.matchdetail.presenter.PrivateLeaguePresenter
import app.network2.ApiCallback
import app.network3.formatFloat
import app.network3.formatNumberString
import app.privateleague.view.PrivateLeagueView
import app.util.ScreenNames
import com.google.android.material.textfield.TextInputEditText
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.response.ResCreatePrivateContest
import com.tornera.fantasy.api.model.private_league.response.ResCalculateEntryFee
import com.tornera.fantasy.api.model.private_league.response.ResContestCodeCheck
import com.tornera.fantasy.api.model.private_league.response.ResPrivateLeagueValidation
import com.tornera.fantasy.api.model.private_league.response.ResWinningBreakup
import com.tornera.fantasy.api.service.PrivateLeagueModule
import com.tornera.fantasy.helper.EditTextLayout
import retrofit2.Call

class CreateContestFragment : BaseFragment2(), OnClickListener, PrivateLeagueView,
    EditTextLayout.StateChangedListener {
    /**
     * Last fee result from showEntryFee. It is null until a calculation succeeds, when the server
     * sends no data, or after startTimer resets it. onClick treats null as no fee yet and restarts
     * the timer instead of navigating.
     */
    private var entryFee: ResCalculateEntryFee.EntryFee? = null
    /**
     * Set by showLeagueValidation. Until then onClick does not reach validateInputs.
     */
    lateinit var validationResponse: ResPrivateLeagueValidation
    /**
     * Falls back to an empty tag when ScreenNames has no entry for this class; getPageTag returns
     * it.
     */
    private val logTag = ScreenNames.screenNameOf(CreateContestFragment::class.java) ?: ""
    private val screenName: String = CreateContestFragment::class.java.simpleName
    /**
     * The presenter is built on first use of value, so refreshData and validateInputs share one
     * instance.
     */
    private val presenterLazy: Lazy<PrivateLeaguePresenter> =
        lazy { PrivateLeaguePresenter(this) }
    /**
     * Most recent calculateEntryFee call, kept so onStateReset can cancel it before a new timer
     * runs.
     */
    @JvmField var feeCall: Call<ResCalculateEntryFee>? = null
    /**
     * At most one timer is tracked: each start cancels the previous one first, and onPause cancels
     * it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Wires the listeners on every refresh, then disables the create button and asks for the
     * league's size and prize limits, which reach showLeagueValidation through the presenter. The
     * call is registered with apiManager under the class name, the same key validateInputs uses
     * for fee calls.
     */
    override fun refreshData() {

        requireView().findViewById<AppCompatTextView>(R.id.txt_title).text =
            getString(R.string.create_a_contest)


        requireView().findViewById<AppCompatImageView>(R.id.iv_back)
            .setOnClickListener(BackPressClick(this))

        requireView().findViewById<TextView>(R.id.btn_create_contest)
            .setOnClickListener(this)

        requireView().findViewById<SwitchCompat>(R.id.switch_allow_multiple_teams)
            .setOnCheckedChangeListener(EntryFeeCheckedListener(this))

        requireView().findViewById<TextInputEditText>(R.id.edt_contest_name)
            .addTextChangedListener(ContestFormTextWatcher(this))

        requireView().findViewById<TextInputEditText>(R.id.edt_contest_size)
            .onFocusChangeListener =
            ContestSizeFocusListener(this)

        requireView().findViewById<TextInputEditText>(R.id.edt_contest_size)
            .addTextChangedListener(
                ContestFormWatcher(this)
            )


        requireView().findViewById<TextInputEditText>(R.id.edt_contest_prize)
            .addTextChangedListener(
                ContestFormWatcherDuplicate(this)
            )

        // Until the limits arrive, validationResponse stays uninitialised and onClick cannot get
        // past its local checks.
        showProgress()
        val presenter = presenterLazy.value
        val apiManager = presenter.apiManager
        val module: PrivateLeagueModule = apiManager.apiClient.privateLeagueModule!!
        val call = module.getPrivateLeagueValidation()
        call.enqueue(ApiCallback(presenter, 95))
        apiManager.addCall(CreateContestFragment::class.java.simpleName, call)
    }

    /**
     * Shows the spinner and disables the create button while a request is pending;
     * hideProgressOnUiThread re-enables the button. It uses requireView, so it must run while the
     * view exists.
     */
    override fun showProgressOnUiThread() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.btn_create_contest).isEnabled = false
    }

    override fun showContestCodeCheck(resContestCodeCheck: ResContestCodeCheck) {
    }

    /**
     * Stores the limits for later checks in onClick and fills the two hint texts with min and max.
     * If data or a validation block is missing, those values are passed as null.
     */
    override fun showLeagueValidation(response: ResPrivateLeagueValidation) {
        hideProgress()
        validationResponse = response
        view?.findViewById<TextView?>(R.id.textView5)?.let {
            it.text = resources.getString(
                R.string.contest_min_max_size,
                validationResponse.data?.contestSizeValidation?.min,
                validationResponse.data?.contestSizeValidation?.max
            )
        }
        view?.findViewById<TextView?>(R.id.tvMaxContestPrize)?.let {
            it.text = resources.getString(
                R.string.contest_min_max_prize,
                validationResponse.data?.contestPrizeValidation?.min,
                validationResponse.data?.contestPrizeValidation?.max
            )
        }
    }

    override fun showWinningBreakup(resWinningBreakup: ResWinningBreakup) {
    }

    /**
     * Keeps the fee result and shows the entry fee and the creator bonus net of GST. With no data,
     * both texts are cleared and entryFee becomes null.
     */
    override fun showEntryFee(resCalculateEntryFee: ResCalculateEntryFee) {
        hideProgressOnUiThread()
        entryFee = resCalculateEntryFee.data
        if (resCalculateEntryFee.data != null) {
            view?.findViewById<TextView?>(R.id.tv_entry_fee)?.let {
                val entryFee = resCalculateEntryFee.data?.entryFee ?: ""
                it.text = getString(R.string.rs_amount, entryFee.formatNumberString())
            }
            view?.findViewById<TextView?>(R.id.tv_creator_bonus)?.let {
                // For example, creatorBonus 50.0 with creatorBonusGst 9.0 passes 41.0 to
                // formatFloat.
                val bonus = resCalculateEntryFee.data!!.creatorBonus
                val gst = resCalculateEntryFee.data!!.creatorBonusGst
                it.text = getString(R.string.rs_amount_no_space, (bonus - gst).formatFloat())
            }

        } else {
            view?.findViewById<TextView?>(R.id.tv_entry_fee)?.text = ""
            view?.findViewById<TextView?>(R.id.tv_creator_bonus)?.text = ""

        }
    }

    override fun showPrivateContestCreated(response: ResCreatePrivateContest) {
    }

    /**
     * Clears the cached fee before restarting. A click during the countdown therefore sees
     * entryFee as null and cannot navigate with a fee computed for older input.
     */
    fun startTimer(mills: Long) {
        entryFee = null
        countDownTimer?.cancel()
        countDownTimer = ValidationCountdownTimer(mills, this)
        countDownTimer?.start()
    }

    /**
     * Same restart as startTimer, but entryFee is kept; the default delay is one second.
     */
    fun startTimerWithDefault(mills: Long = 1 * 1000L) {
        countDownTimer?.cancel()
        countDownTimer = ValidationCountdownTimer(mills, this)
        countDownTimer?.start()
    }

    /**
     * Returns true only when both fields are in range and a fee request has been sent; the fee
     * itself comes back later in showEntryFee or onMatchUpdate. Both fields must hold whole
     * numbers, because toLong and toInt throw otherwise. onClick checks this with toIntOrNull
     * before calling.
     */
    fun validateInputs(response: ResPrivateLeagueValidation): Boolean {
        hideProgressOnUiThread()
        // Despite its name, id holds the contest size text and nTotal holds the prize text.
        val id =
            requireView().findViewById<TextInputEditText>(R.id.edt_contest_size).text.toString()
        val nTotal =
            requireView().findViewById<TextInputEditText>(R.id.edt_contest_prize).text.toString()
        when {
            id.isEmpty() -> {
                return false
            }

            nTotal.isEmpty() -> {
                return false
            }
        }
        // Checks run in the order size max, size min, prize max, prize min, and only the first
        // failing one is handled. For example, with size limits 2..100 and a size of 150,
        // maxMessage is shown, both fee texts get " - " and the method returns false. If the
        // failing rule has no message, nothing is shown and control falls through to return false.
        response.data?.also {
            // The !! means a missing contestSizeValidation or bound throws instead of skipping the
            // check.
            if (it.contestSizeValidation?.max!! < id.toLong()) {
                it.contestSizeValidation?.maxMessage?.let { msg ->
                    showErrorMessage(msg)
                    requireView().findViewById<TextView>(R.id.tv_entry_fee).text =
                        " - "
                    requireView().findViewById<TextView>(R.id.tv_creator_bonus).text =
                        " - "
                    return false
                }
            } else if (it.contestSizeValidation?.min!! > id.toLong()) {
                it.contestSizeValidation?.minMessage?.let { msg ->
                    showErrorMessage(msg)
                    requireView().findViewById<TextView>(R.id.tv_entry_fee).text =
                        " - "
                    requireView().findViewById<TextView>(R.id.tv_creator_bonus).text =
                        " - "
                    return false
                }

            } else if (it.contestPrizeValidation?.max!! < nTotal.toLong()) {
                it.contestPrizeValidation?.maxMessage?.let { msg ->
                    showErrorMessage(msg)
                    requireView().findViewById<TextView>(R.id.tv_entry_fee).text =
                        " - "
                    requireView().findViewById<TextView>(R.id.tv_creator_bonus).text =
                        " - "
                    return false
                }

            } else if (it.contestPrizeValidation?.min!! > nTotal.toLong()) {
                it.contestPrizeValidation?.minMessage?.let { msg ->
                    showErrorMessage(msg)
                    requireView().findViewById<TextView>(R.id.tv_entry_fee).text =
                        " - "
                    requireView().findViewById<TextView>(R.id.tv_creator_bonus).text =
                        " - "
                    return false
                }

            } else {
                // All four range checks passed; the fields are read again and must be non-empty
                // before a request goes out.
                val nMax =
                    requireView().findViewById<TextInputEditText?>(R.id.edt_contest_size)?.text
                if (nMax != null && nMax.isNotEmpty()) {
                    val nTotal =
                        requireView().findViewById<TextInputEditText>(R.id.edt_contest_prize).text
                    if (nTotal != null && nTotal.isNotEmpty()) {
                        // Disables the create button until the fee response or error path calls
                        // hideProgressOnUiThread.
                        showProgressOnUiThread()
                        val presenter = presenterLazy.value

                        // Values are trimmed before parsing here, while the range checks above
                        // parse the untrimmed text.
                        requireView().findViewById<TextInputEditText>(R.id.edt_contest_prize).text.toString()
                            .trim().toInt().let { nPrize ->
                                requireView().findViewById<TextInputEditText>(R.id.edt_contest_size).text.toString()
                                    .trim().toInt().let { nMax ->
                                        val bMultipleEntry =
                                            requireView().findViewById<SwitchCompat>(R.id.switch_allow_multiple_teams).isChecked
                                        val apiManager = presenter.apiManager
                                        val module: PrivateLeagueModule =
                                            apiManager.apiClient.privateLeagueModule!!
                                        // The request body pairs field names with values: the
                                        // prize as nTotalPayout, the size as nMax and the
                                        // multiple-teams switch as bMultipleEntry.
                                        val call = module.calculateEntryFee(
                                            apiManager.createRequestBody(
                                                "nTotalPayout", nPrize,
                                                "nMax", nMax,
                                                "bMultipleEntry", bMultipleEntry
                                            )
                                        )
                                        call.enqueue(ApiCallback(presenter, 52))
                                        apiManager.addCall(
                                            CreateContestFragment::class.java.simpleName,
                                            call
                                        )
                                        // Kept so onStateReset can cancel this request.
                                        feeCall = call
                                    }
                            }
                        return true
                    }
                }
            }
        }
        // Reached when data is null or when a failing rule has no message.
        return false

    }

    /**
     * Error path for requests: hides the spinner, shows the message and blanks both fee texts,
     * leaving entryFee as it was.
     */
    override fun onMatchUpdate(errorMessage: String, statusCode: Int, sportId: Int) {
        hideProgressOnUiThread()
        showErrorMessage(errorMessage)
        view?.findViewById<TextView?>(R.id.tv_entry_fee)?.text = ""
        view?.findViewById<TextView?>(R.id.tv_creator_bonus)?.text = ""
    }

    /**
     * Only the create button is handled. Local checks run first, in order: name empty, name
     * shorter than 4, size empty, size not an Int, prize empty, prize not an Int. The first
     * failure focuses that field and shows its message.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_create_contest -> {
                var isValid = false
                when {
                    requireView().findViewById<TextInputEditText>(R.id.edt_contest_name).text?.isEmpty() == true -> {
                        requireView().findViewById<TextInputEditText>(R.id.edt_contest_name)
                            .requestFocus()
                        showErrorMessage(getString(R.string.enter_contest_name))
                    }

                    // A three-letter name such as "abc" is rejected here; four letters pass.
                    requireView().findViewById<TextInputEditText>(R.id.edt_contest_name).text?.length!! < 4 -> {
                        requireView().findViewById<TextInputEditText>(R.id.edt_contest_name)
                            .requestFocus()
                        showErrorMessage(getString(R.string.contest_name_validation))

                    }

                    requireView().findViewById<TextInputEditText>(R.id.edt_contest_size).text?.isEmpty() == true -> {
                        requireView().findViewById<TextInputEditText>(R.id.edt_contest_size)
                            .requestFocus()
                        showErrorMessage(getString(R.string.enter_contest_size))
                    }

                    // toIntOrNull rejects non-digits and values beyond Int range such as
                    // 3000000000, so the later toLong and toInt calls on this text cannot throw.
                    requireView().findViewById<TextInputEditText>(R.id.edt_contest_size).text.toString()
                        .toIntOrNull() == null -> {
                        requireView().findViewById<TextInputEditText>(R.id.edt_contest_size)
                            .requestFocus()
                        showErrorMessage(getString(R.string.enter_valid_contest_size))
                    }

                    requireView().findViewById<TextInputEditText>(R.id.edt_contest_prize).text?.isEmpty() == true -> {
                        requireView().findViewById<TextInputEditText>(R.id.edt_contest_prize)
                            .requestFocus()
                        showErrorMessage(getString(R.string.enter_contest_prize))
                    }

                    requireView().findViewById<TextInputEditText>(R.id.edt_contest_prize).text.toString()
                        .toIntOrNull() == null -> {
                        requireView().findViewById<TextInputEditText>(R.id.edt_contest_prize)
                            .requestFocus()
                        showErrorMessage(getString(R.string.enter_valid_contest_prize))
                    }

                    else -> {
                        isValid = true
                    }
                }
                // Without limits from showLeagueValidation, the click goes no further. Each time
                // validateInputs returns true, it has sent a fresh fee request.
                if (isValid && ::validationResponse.isInitialized) {
                    if (validateInputs(validationResponse)) {
                        // No fee yet: restart the timer with no delay instead of navigating.
                        if (entryFee == null) {
                            startTimer(0)
                        } else {
                            // The form is added to the fragment's own arguments bundle, created if
                            // absent, and that bundle is handed to WinningBreakupFragment.
                            if (arguments == null) {
                                arguments = Bundle()
                            }
                            arguments?.putString(
                                "39",
                                requireView().findViewById<TextInputEditText>(R.id.edt_contest_name).text.toString()
                                    .trim()
                            )
                            arguments?.putInt(
                                "37",
                                requireView().findViewById<TextInputEditText>(R.id.edt_contest_size).text.toString()
                                    .trim()
                                    .toInt()
                            )
                            arguments?.putInt(
                                "38",
                                requireView().findViewById<TextInputEditText>(R.id.edt_contest_prize).text.toString()
                                    .trim()
                                    .toInt()
                            )
                            arguments?.putBoolean(
                                "40",
                                requireView().findViewById<SwitchCompat>(R.id.switch_allow_multiple_teams).isChecked
                            )
                            arguments?.putBoolean(
                                "41",
                                requireView().findViewById<SwitchCompat>(R.id.switch_allow_confirm_contest).isChecked
                            )
                            // A missing fee is stored as 0.0.
                            arguments?.putDouble(
                                "42",
                                (entryFee?.entryFee?.toDouble() ?: 0.toDouble())
                            )
                            // Key 43 holds the size text untrimmed, unlike the trimmed Int under
                            // key 37.
                            arguments?.putString(
                                "43",
                                requireView().findViewById<TextInputEditText>(R.id.edt_contest_size).text.toString()
                            )
                            (activity as BaseActivity).openFragment(
                                WinningBreakupFragment(),
                                R.id.container,
                                true,
                                arguments = arguments,
                            )
                        }

                    }
                }
            }
        }
    }

    /**
     * Called through EditTextLayout.StateChangedListener. It drops the pending fee request and
     * restarts the timer with a one-second delay, which also clears entryFee.
     */
    override fun onStateReset() {
        feeCall?.cancel()
        startTimer(1 * 1000L)
    }

    override fun getScreenName(): String = screenName

    override fun getPageTag(): String = logTag

    override fun getLayoutId(): Int = R.layout.frag_create_contest

    /**
     * Stops the countdown so it does not fire while the screen is paused; any exception from
     * cancel is ignored.
     */
    override fun onPause() {
        super.onPause()
        try {
            countDownTimer?.cancel()
        } catch (e: Exception) {
        }
    }

    /**
     * Hides the spinner and enables the create button only when name, size and prize are all
     * non-empty; ranges are not checked here. It does nothing once the view is gone.
     */
    override fun hideProgressOnUiThread() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.btn_create_contest)?.let {
            it.isEnabled =
                requireView().findViewById<TextInputEditText>(R.id.edt_contest_name).text?.isNotEmpty() == true &&
                        requireView().findViewById<TextInputEditText>(R.id.edt_contest_size).text?.isNotEmpty() == true &&
                        requireView().findViewById<TextInputEditText>(R.id.edt_contest_prize).text?.isNotEmpty() == true
        }
    }

    override fun onStateChanged(state: Boolean) {
    }

    override fun clearViewCache() {
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
