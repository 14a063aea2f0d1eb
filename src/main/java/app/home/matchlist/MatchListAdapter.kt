/*
 * Renders one row per match for a list whose tab status (`matchStatus`) is fixed for the whole
 * adapter, and routes taps on each row to navigation, tooltips, reminder dialogs or a lineups
 * callback. `onCreateViewHolder` inflates the row layout, and `onBindViewHolder` hands off to the
 * overridable `bindMatchItem`, which sets names, flags, countdowns, status labels, winnings, toss
 * icons and the reminder bell. The bell's tag carries the minutes to start from binding to the
 * click handler. The reminder dialogs call `notifyItemChanged`, so the row is rebound and the bell
 * re-reads its stored reminder state. `PrefsManager` comes from Koin through the overridden
 * `getKoin`.
 */
package app.home.matchlist

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.home.response.TossActionType
import com.tornera.fantasy.helper.custom.CountDownTimerTextView
import com.tornera.fantasy.helper.tooltip.Tooltip
import com.tornera.fantasy.main.dashboard.InnerLoginAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct
import app.base.BaseActivity
import app.util.AppUtils
import app.network3.PrefsManager
import app.network3.formatDouble
import app.main.BaseUrl
import app.session.UiEvent
import app.ui.reminder.listener.MatchReminderDialog
import app.ui.reminder.listener.MatchReminderRemoveDialog
import app.view.tooltip.TooltipOffset
import kotlinx.android.synthetic.main.row_match_list.view.*
import org.greenrobot.eventbus.EventBus
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

/**
 * The list is read by position at both bind and click time, so callers that change `matches` must
 * notify the adapter. `matchStatus` is the tab's status, which is separate from each record's own
 * `matchStatus`. `openDetailsOnClick` selects the branch taken in `openMatch`. When
 * `onLineupsClick` is null, tapping lineups on an upcoming match does nothing.
 */
open class MatchListAdapter(
        protected val context: Context,
        private val matches: ArrayList<MatchModel>,
        private val matchStatus: MatchStatus,
        private val gameCategory: String,
        protected val baseAct: BaseActivity,
        private val openDetailsOnClick: Boolean = true,
        private val onLineupsClick: ((MatchModel) -> Unit)? = null
) : RecyclerView.Adapter<MatchListAdapter.MatchViewHolder>(), KoinComponent {

    private val inflater = LayoutInflater.from(context)
    /**
     * Holds at most one info tooltip across all rows: any shown tooltip is dismissed before a new
     * one is built, and `onHidden` resets this to null.
     */
    var infoTooltip: Tooltip? = null
    /**
     * Resolved on first `.value` through the Koin instance returned by `getKoin`, with the
     * adapter's context passed as the injection parameter; every login check in this adapter reads
     * it.
     */
    private val loginState: Lazy<PrefsManager> = inject { parametersOf(context) }

    override fun getItemCount(): Int {
        return matches.size
    }

    override fun onBindViewHolder(holder: MatchViewHolder, position: Int) {
        bindMatchItem(holder, position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchViewHolder {
        val view = inflater.inflate(R.layout.row_match_list, parent, false)
        return MatchViewHolder(view)
    }

    /**
     * Declared `inner` so click handling can read the adapter's `matches`, `loginState`, `baseAct`
     * and tooltip field directly.
     */
    inner class MatchViewHolder(view: View) :

            RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * The four listeners are attached once per holder, not per bind, with the holder itself as
         * listener; `onClick` tells the views apart by id, so a recycled holder keeps working for
         * whatever match it is rebound to.
         */
        init {

            itemView.root.setOnClickListener(this)
            itemView.btn_match_info.setOnClickListener(this)
            itemView.btn_match_notification.setOnClickListener(this)
            itemView.tv_lineups_out.setOnClickListener(this)

        }

        override fun onClick(v: View) {
            // The position can be `NO_POSITION` while a holder is being removed or laid out, and
            // the list may have shrunk since binding; either case ignores the tap instead of
            // indexing out of range.
            if (adapterPosition == RecyclerView.NO_POSITION || matches.size <= adapterPosition) return
            val rec = matches[adapterPosition]
            when (v.id) {
                R.id.root -> {
                    // The login check comes before the status check, so a logged-out user is sent
                    // to the login screen even for a cancelled match.
                    if (loginState.value.isLoggedIn()) {
                        when {
                            rec.matchStatus == MatchStatus.Cancel -> {
                                baseAct.showErrorMessage("The match has been cancelled")
                            }
                            else -> {
                                openMatch(rec, adapterPosition, v)
                            }
                        }
                    } else {
                        baseAct.openActivity(InnerLoginAct::class.java)
                    }
                }

                R.id.btn_match_info -> {
                    // With blank or null info the branch does nothing and falls out of the `when`;
                    // the button is normally hidden in that case by binding.
                    if (!rec.matchInfo.isNullOrBlank()) {
                        val info = rec.matchInfo ?: ""
                        val displayMetrics = v.resources.displayMetrics
                        infoTooltip?.dismiss()
                        infoTooltip = Tooltip.Builder(context).apply {
                            anchor(v, 0, 0, true)
                            text(info)
                            styleId(R.style.ToolTipAltStyle)
                            // Caps the tooltip at two thirds of the screen width, e.g. a 1080 px
                            // wide screen gives 1080 / 1.5 = 720 px.
                            maxWidth((displayMetrics.widthPixels / 1.5).toInt())
                            showArrow = false
                            closePolicy = Tooltip.ClosePolicy.TOUCH_ANYWHERE
                            offset(TooltipOffset(12))
                        }.create()
                        // The `!!` calls rely on the assignment just above on the same thread;
                        // clearing the field on hide lets the next tap build a fresh tooltip.
                        infoTooltip!!.onHidden = { infoTooltip = null }
                        infoTooltip!!.onFailure = { }
                        infoTooltip!!.onShown = { }
                        infoTooltip!!.show(v, Tooltip.Gravity.BOTTOM_AUTO_ADJUST, true)
                        return
                    }
                }
                R.id.btn_match_notification -> {
                    // Selection mirrors whether a reminder key exists in SharedPreferences, as set
                    // during binding, so a selected bell offers removal and an unselected one
                    // offers setting. Both dialog callbacks look the record up again with
                    // `indexOf` and rebind that row so the bell refreshes, and any exception from
                    // that call is swallowed.
                    if (v.isSelected) {
                        MatchReminderRemoveDialog(rec, object : MatchReminderRemoveDialog.OnRemoveReminderListener{

                            override fun onRemoveReminder() {
                                try {
                                    notifyItemChanged(matches.indexOf(rec))
                                } catch (e: Exception) {}
                            }
                        }).show(baseAct.supportFragmentManager, "remove_reminder_popup")
                    } else {
                        // The tag holds the minutes to the start stored on this button during
                        // binding. It is null when none was stored.
                        MatchReminderDialog(gameCategory,
                            rec,
                            v.tag?.toString()?.toLong(),
                            object : MatchReminderDialog.OnMinuteSelectListener{

                                override fun onMinuteSelected() {
                                    try {
                                        notifyItemChanged(matches.indexOf(rec))
                                    } catch (e: Exception) {}
                                }
                            }).show(baseAct.supportFragmentManager, "set_reminder_popup")
                    }
                    return
                }
                R.id.tv_lineups_out -> {
                    when {
                        // `isMatchUpcoming` is checked at tap time, so a row still showing lineups
                        // after the start shows the times-up message instead of invoking the
                        // callback.
                        rec.isMatchUpcoming() -> onLineupsClick?.invoke(rec)
                        else -> baseAct.showErrorMessage(context.getString(R.string.times_up))
                    }
                    return
                }
            }
        }
    }

    /**
     * Koin's `inject` in this class uses this instance, so the injected `PrefsManager` comes from
     * `AppUtils.koinInstance()` and not from a global default.
     */
    override fun getKoin(): Koin {
        return AppUtils.koinInstance()
    }

    /**
     * The id equals the position, so an item's id changes whenever rows are inserted or removed
     * above it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Rows are recycled, so most visibilities here are set on both sides of each condition; a
     * branch that only shows a view would leave it visible for the next match bound to that
     * holder. `view.apply` exposes the row's synthetic views, and `context.apply` exposes
     * `getString`.
     */
    protected open fun bindMatchItem(holder: MatchViewHolder, position: Int) {

        val configRec = matches[position]
        val view = holder.itemView
        view.apply {
            context.apply {
                tv_team1_name.text = configRec.teamA?.teamShortName
                tv_team1_full_name.text = configRec.teamA?.teamName

                tv_team2_name.text = configRec.teamB?.teamShortName
                tv_team2_full_name.text = configRec.teamB?.teamName

                tv_match_desc.text = configRec.seasonName

                // `isMegacontest` is nullable, and only `true` shows the prize; null and false
                // take the else branch. The status blocks further down override `tv_time_left` and
                // `tv_completed` again.
                if (configRec.isMegacontest == true) {
                    tv_completed.visibility = View.GONE
                    tv_mega_prize.text = getString(R.string.mega_prize, configRec.megaPriceDisplay)
                    tv_mega_text.visibility = View.VISIBLE
                    tv_mega_prize.visibility = View.VISIBLE
                } else {

                    tv_mega_text.visibility = View.GONE
                    tv_mega_prize.visibility = View.GONE
                    tv_time_left.visibility = View.GONE
                    tv_completed.visibility = View.VISIBLE
                }
                // The same start time drives two countdown views with different first flags. Only
                // `tv_time_left` feeds the bell tag and the state and quarter-hour listeners
                // below.
                configRec.matchStartTime?.let {
                    CountDownTimerTextView.setMatchDateTime(
                            tv_time_left,
                            it,
                            false,
                            false
                    )
                    // The tag is stored after `setMatchDateTime` so it holds the minutes to the start
                    // as parsed by the text view. The reminder dialog reads it back.
                    view.btn_match_notification.tag = tv_time_left.getMinutesToStart()
                }
                configRec.matchStartTime?.let {
                    CountDownTimerTextView.setMatchDateTime(
                            tv_time_left_completed,
                            it,
                            true,
                            false
                    )
                }
                // Registered only for the Upcoming tab; when the countdown reports a state change
                // and the user is logged in, a refresh event is posted on the default EventBus for
                // a subscriber elsewhere to reload the list.
                if (matchStatus == MatchStatus.Upcoming)
                    tv_time_left.setMatchStateChangeListener {
                        if (loginState.value.isLoggedIn())
                            EventBus.getDefault().post(UiEvent.RefreshEvent)
                    }

                // The full image URL is the media base URL followed by the team's image path; the
                // drawable placeholder covers loading and errors.
                AppUtils.loadImage(
                        iv_left_team_flag,
                        BaseUrl.mediaUrl + configRec.teamA?.teamImage,
                        placeholder = R.drawable.ic_left_team_placeholder
                )

                AppUtils.loadImage(
                        iv_right_team_flag,
                        BaseUrl.mediaUrl + configRec.teamB?.teamImage,
                        placeholder = R.drawable.ic_right_team_placeholder
                )


                // The large blurred-style flags and gradient overlay appear only when
                // `isGradientFlag` is exactly true and are hidden otherwise so recycled rows don't
                // keep them.
                if (configRec.isGradientFlag == true) {

                    AppUtils.loadImage(
                            iv_left_team_big_flag,
                            BaseUrl.mediaUrl + configRec.teamA?.teamImage,
                            placeholder = R.drawable.ic_left_team_placeholder
                    )
                    AppUtils.loadImage(
                            iv_right_team_big_flag,
                            BaseUrl.mediaUrl + configRec.teamB?.teamImage,
                            placeholder = R.drawable.ic_right_team_placeholder
                    )

                    flag_gradient_view.visibility = View.VISIBLE
                    iv_left_team_big_flag.visibility = View.VISIBLE
                    iv_right_team_big_flag.visibility = View.VISIBLE

                } else {
                    flag_gradient_view.visibility = View.GONE
                    iv_left_team_big_flag.visibility = View.GONE
                    iv_right_team_big_flag.visibility = View.GONE
                }

                // These three status blocks run after the mega-prize block and win over it. For
                // example, an upcoming non-mega match first has `tv_time_left` hidden and
                // `tv_completed` shown, and then this block reverses both.
                when (matchStatus) {
                    MatchStatus.Upcoming -> {
                        tv_time_left.visibility = View.VISIBLE
                        tv_completed.visibility = View.GONE
                        // Disabled matches are dimmed to half opacity. Alpha is set only for the
                        // Upcoming, InReview and Live tabs, so the Completed tab leaves it
                        // unchanged.
                        root.alpha = if (configRec.isDisabled) 0.5f else 1f
                    }
                    else -> {}
                }

                // On the Completed tab, a record whose own status is InReview swaps the completed
                // label for the review label. A disabled record shows the abandoned icon in place
                // of the completed label.
                when (matchStatus) {
                    MatchStatus.Completed -> {
                        tv_time_left.visibility = View.GONE
                        tv_time_left_completed.visibility = View.VISIBLE
                        tv_inreview.visibility = View.GONE
                        tv_completed.visibility = View.VISIBLE
                        if (configRec.matchStatus == MatchStatus.InReview) {
                            tv_time_left.visibility = View.GONE
                            tv_completed.visibility = View.GONE
                            tv_inreview.visibility = View.VISIBLE
                        }
                        if (configRec.isDisabled) {
                            iv_abandoned.visibility = View.VISIBLE
                            tv_completed.visibility = View.GONE
                        } else
                            iv_abandoned.visibility = View.GONE
                    }

                    // Only the text of `tv_inreview` is set here; its visibility stays whatever
                    // the layout or a previous bind left.
                    MatchStatus.InReview -> {
                        tv_time_left.visibility = View.GONE
                        tv_completed.visibility = View.GONE
                        tv_inreview.text = getString(R.string.inReview)
                        root.alpha = if (configRec.isDisabled) 0.5f else 1f
                    }
                    else -> {}
                }
                when (matchStatus) {
                    MatchStatus.Live -> {
                        tv_time_left.visibility = View.GONE
                        tv_live.visibility = View.VISIBLE
                        tv_completed.visibility = View.GONE
                        root.alpha = if (configRec.isDisabled) 0.5f else 1f
                    }
                    else -> {}
                }


                if (!configRec.sponsorText.isNullOrBlank()) {
                    tv_collab_text.text = configRec.sponsorText
                    tv_collab_text.visibility = View.VISIBLE
                } else tv_collab_text.visibility = View.GONE

                btn_match_info.visibility =
                        if (configRec.matchInfo.isNullOrBlank()) View.GONE else View.VISIBLE

                // Lineups are shown only on the Upcoming tab when the record reports them out; the
                // three badges are reset to hidden first so recycled rows start clean.
                val showLineups = matchStatus == MatchStatus.Upcoming && configRec.lineupsOut
                val showTeamsCount = configRec.isWon && !configRec.leagueText.isNullOrBlank()
                        && matchStatus == MatchStatus.Upcoming
                && configRec.contestCount == 0
                tv_lineups_out.visibility = View.GONE
                tv_teams.visibility = View.GONE
                tv_contest.visibility = View.GONE
                if (showLineups) {
                    tv_lineups_out.visibility = View.VISIBLE
                }

                if (configRec.teamsCount > 0) {
                    tv_teams.visibility = View.VISIBLE
                    tv_teams.text =
                            getString(
                                    R.string.placeholder_no_team,
                                    configRec.teamsCount
                            )
                }
                // A positive contest count also shows the teams badge, even with zero teams. For
                // example, `teamsCount` 0 and `contestCount` 2 shows a teams badge built with 0
                // next to a contest badge built with 2.
                if (configRec.contestCount>0){
                    tv_teams.visibility = View.VISIBLE
                    tv_contest.visibility=View.VISIBLE
                    tv_teams.text =
                        getString(
                            R.string.placeholder_no_team,
                            configRec.teamsCount
                        )
                    tv_contest.text =
                        getString(R.string.placeholder_no_contest, configRec.contestCount)

                }

                // The first true flag wins, in this order: multiple prizes, amount, bonus,
                // multiple gadgets, single gadget. For example, a record with both `isWonAmount`
                // and `isWonBonus` but not `isWonMultiplePrize` gets only the amount text. Null
                // means nothing was won, and the single-line win views are then hidden.
                val winText: String? = when {
                    configRec.isWonMultiplePrize -> getString(R.string.won_multiple_prizes)
                    configRec.isWonAmount -> getString(R.string.won_rs, configRec.winAmount?.let {
                        it.toDouble().formatDouble(2)
                    })
                    configRec.isWonBonus -> getString(
                            R.string.won_bonus,
                            configRec.winBonus?.let { it.toDouble().formatDouble(2) })
                    configRec.isWonMultipleGadgets -> getString(R.string.won_gadgets)
                    configRec.isWonSingleGadget -> getString(
                            R.string.won_gadget,
                            configRec.winGadgetList?.firstOrNull()?.gadgetInfo
                    )
                    else -> null
                }

                // The breakdown layout is used only on the Completed tab. Each part (gadget,
                // amount with its plus icon, bonus with its plus icon) is hidden first and then
                // shown only if its own flag is set, while the single-line win views are hidden.
                if (configRec.isWonMultiplePrize && matchStatus == MatchStatus.Completed) {
                    layout_multiple_win.visibility = View.VISIBLE
                    tv_won_gadgets.visibility = View.GONE
                    iv_plus.visibility = View.GONE
                    tv_won_multiple_amount.visibility = View.GONE
                    iv_plus_1.visibility = View.GONE
                    tv_won_bonus.visibility = View.GONE
                    if (configRec.isWonGadgets) {
                        tv_won_gadgets.visibility = View.VISIBLE
                        tv_won_gadgets.text = configRec.winGadgetList?.firstOrNull()?.gadgetInfo
                    }
                    if (configRec.isWonAmount) {
                        iv_plus.visibility = View.VISIBLE
                        tv_won_multiple_amount.visibility = View.VISIBLE
                        tv_won_multiple_amount.text = configRec.winAmount?.let {
                            it.toDouble().formatDouble(2)
                        }
                    }
                    if (configRec.isWonBonus) {
                        iv_plus_1.visibility = View.VISIBLE
                        tv_won_bonus.visibility = View.VISIBLE
                        tv_won_bonus.text = configRec.winBonus?.let {
                            it.toDouble().formatDouble(2)
                        }
                    }

                    tv_won_amount.visibility = View.GONE
                    tv_won_rs.visibility = View.GONE
                } else {
                    layout_multiple_win.visibility = View.GONE
                    // Outside the multiple-prize breakdown, the single win line appears only on
                    // the Completed tab and only when a win text was chosen above.
                    tv_won_amount.visibility = if (winText == null || matchStatus != MatchStatus.Completed) View.GONE else View.VISIBLE
                    tv_won_rs.visibility = if (winText == null || matchStatus != MatchStatus.Completed) View.GONE else View.VISIBLE
                    tv_won_rs.text = winText
                }


                // An empty left toss image means this holder has not had its icons set yet, so the
                // six drawables are assigned once per holder; rebinding a recycled holder skips
                // this and only changes visibility below.
                if (view.img_toss_left.drawable == null) {
                    Log.d("Tag", "Setting drawable for index= $position")
                    view.img_toss_left.setImageResource(R.drawable.ic_toss)
                    view.img_toss_right.setImageResource(R.drawable.ic_toss)
                    view.img_bat_left.setImageResource(R.drawable.ic_bat)
                    view.img_bat_right.setImageResource(R.drawable.ic_bat)
                    view.img_ball_left.setImageResource(R.drawable.ic_ball)
                    view.img_ball_right.setImageResource(R.drawable.ic_ball)
                }

                // hide all toss icons, then show only those of the team that won the toss
                view.img_toss_left.visibility = View.GONE
                view.img_toss_right.visibility = View.GONE
                view.img_bat_left.visibility = View.GONE
                view.img_ball_left.visibility = View.GONE
                view.img_bat_right.visibility = View.GONE
                view.img_ball_right.visibility = View.GONE

                // Toss icons appear only on the Live and Upcoming tabs. Team A is checked first,
                // so if both toss flags are true only the left side is shown. A toss action other
                // than Bat or Ball shows the toss icon alone.
                if (matchStatus == MatchStatus.Live || matchStatus == MatchStatus.Upcoming) {
                    when {
                        configRec.isTeamAWonToss -> {
                            view.img_toss_left.visibility = View.VISIBLE
                            when (configRec.tossActionType) {
                                TossActionType.Bat -> {
                                    view.img_bat_left.visibility = View.VISIBLE
                                }
                                TossActionType.Ball -> {
                                    view.img_ball_left.visibility = View.VISIBLE

                                }
                                else -> {}
                            }
                        }
                        configRec.isTeamBWonToss -> {
                            view.img_toss_right.visibility = View.VISIBLE
                            when (configRec.tossActionType) {
                                TossActionType.Bat -> {
                                    view.img_bat_right.visibility = View.VISIBLE
                                }
                                TossActionType.Ball -> {
                                    view.img_ball_right.visibility = View.VISIBLE
                                }
                                else -> {}
                            }
                        }
                    }
                }

                if (matchStatus == MatchStatus.Upcoming) {
                    // The quarter-hour callback hides the bell once the countdown raises it,
                    // overriding the visible state set just below at bind time.
                    tv_time_left.onQuarterHourListener = {
                        view.btn_match_notification.visibility = View.GONE
                    }
                    view.btn_match_notification.visibility = View.VISIBLE
                    // Selection depends only on whether the key exists, not on its value. For
                    // example, match id 42 checks for `Reminder_42` in the `MatchNotification`
                    // preferences.
                    view.btn_match_notification.isSelected =
                            baseAct.applicationContext.getSharedPreferences(
                                    "MatchNotification",
                                    Context.MODE_PRIVATE
                            ).contains("Reminder_${configRec.matchId}")
                } else {
                    view.btn_match_notification.visibility = View.GONE
                }
                // `winningZone` is nullable, and the zone shows only on the Live or InReview tab
                // when it is exactly true.
                layout_winning_zone.visibility =
                        if ((matchStatus == MatchStatus.Live || matchStatus == MatchStatus.InReview) && configRec.winningZone == true) View.VISIBLE else View.GONE

            }
        }

    }


    /**
     * With `openDetailsOnClick` set, details open even for disabled matches. Otherwise, a record
     * that is no longer upcoming on the Upcoming tab gets the times-up message, a disabled one
     * gets the opens-soon message, and the rest open details. The selection event below is logged
     * in every branch, even when only an error message is shown.
     */
    protected open fun openMatch(rec: MatchModel, position: Int, v: View?) {
        if (openDetailsOnClick) {
            baseAct.openActivity(MatchDetailAct::class.java, MatchDetailAct.createArgs(rec, gameCategory, null))
        } else if (!rec.isMatchUpcoming() && matchStatus == MatchStatus.Upcoming) {
            baseAct.showErrorMessage(context.getString(R.string.times_up))
        } else if (!rec.isDisabled) {
            baseAct.openActivity(MatchDetailAct::class.java, MatchDetailAct.createArgs(rec, gameCategory, null))
        } else {
            baseAct.showErrorMessage(context.getString(R.string.contest_open_soon_msg))
        }

        // `v` is the tapped row root, and `findViewById` searches it and its children, so this
        // reads the countdown text as shown at tap time. When `v` is null, Kotlin's `toString()`
        // on null puts the text "null" into the event, and the same holds for missing team names.
        val timeLeftName: CharSequence? = if (v != null) {
            v.findViewById<CountDownTimerTextView>(R.id.tv_time_left)?.text
        } else {
            null
        }
        AppUtils.logEvent(
            context, Event.MATCH_SELECTED_EVENT.value, arrayOf(
                EventProperty.SPORT.value to gameCategory,
                EventProperty.MATCH_ID.value to rec.matchId.toString(),
                EventProperty.MATCH_INDEX.value to position,
                EventProperty.MATCH_START_DATE.value to rec.matchStartDate.toString(),
                EventProperty.MEGA_PRIZE.value to rec.isMegacontest.toString(),
                EventProperty.LEAGUE_NAME.value to rec.seasonName.toString(),
                EventProperty.FIRST_TEAM.value to rec.teamA?.teamName.toString(),
                EventProperty.SECOND_TEAM.value to rec.teamB?.teamName.toString(),
                EventProperty.TIME_LEFT.value to timeLeftName.toString(),
            ).toMap()
        )


    }
}
