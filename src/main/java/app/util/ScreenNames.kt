/*
 * Maps analytics screen names to the identifiers screens are known by and answers reverse lookups.
 * Most identifiers are a class's simple name; some add a suffix, and some are fixed literals.
 * screenNameOf matches a class's simple name against the table values, and screenKeyOf matches any
 * string. Each returns the first key whose value is an exact, case-sensitive match, or null if
 * none matches. Several values are shared, and some can be reached only through screenKeyOf, so
 * the lookup a caller uses decides which name it gets.
 */
package app.util

import app.login.ui.LoginFragment
import app.login.ui.OtpVerifyFragment
import app.login.ui.VerificationFragment
import app.signup.view.SignUp
import app.dashboard.listeners.WalletBalanceDialog
import app.ui.reminder.listener.MatchReminderDialog
import app.contest.filter.FilterBottomSheet
import app.contest.filter.HomeFragment
import app.contest.filter.LeaderboardFragment
import app.contest.filter.LineupAnnouncementDialog
import app.contest.filter.MyTeamSelectionFragment
import app.contest.filter.PrizeBreakupFrag
import app.contest.filter.TeamSwitchDialog
import app.contest.filter.TeamPickerFragment
import app.leaderboard.ui.ConditionsFragment
import app.matchdetail.ui.CreateContestFragment
import app.matchdetail.ui.InviteFriendsFrag
import app.matchdetail.ui.LeagueListFragment
import app.matchdetail.ui.MyContestFragment
import app.matchdetail.ui.MyTeamsFragment
import app.matchdetail.ui.PlayerInfoPagerFragment
import app.matchdetail.ui.PlayerSeasonInfoFragment
import app.matchdetail.ui.PlayerStatsFragment
import app.matchdetail.ui.WebViewFrag
import app.matchdetail.ui.WinningBreakupFragment
import app.more.complaint.AddComplaintFragment
import app.more.complaint.ComplaintDetailFragment
import app.more.complaint.MoreFragment
import app.more.complaint.OfferDescriptionFragment
import app.more.complaint.OfferListFragment
import app.wallet.ui.AddBankFragment
import app.wallet.ui.DepositFragment
import app.wallet.ui.DepositOptionsFragment
import app.wallet.ui.FilterTransactionDialog
import app.wallet.ui.ProfileFragment
import app.wallet.ui.PromocodeDialogFragment
import app.wallet.ui.ViewBankFragment
import app.wallet.ui.WithdrawFragment
import com.tornera.fantasy.main.SplashAct
import com.tornera.fantasy.main.create_team.CreateTeamAct2
import com.tornera.fantasy.main.dashboard.LiveMatchesAct
import com.tornera.fantasy.main.dashboard.NotificationAct
import com.tornera.fantasy.main.dashboard.home.activity.BannerDetailAct
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct
import com.tornera.fantasy.main.dashboard.leaderboard.activity.SeriesLeaderboardAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamComparisonAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct
import com.tornera.fantasy.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag
import com.tornera.fantasy.main.dashboard.more.PointSystemAct
import com.tornera.fantasy.main.dashboard.more.fragments.ComplaintListFrag
import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct
import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct
import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct

/**
 * Because this is an object, the table is built once on first access and shared by every caller.
 */
object ScreenNames {
    /**
     * mapOf keeps declaration order, and that order settles ties. HomeFragment's simple name is
     * the value for Home_, MyUpcoming_, MyLive_ and MyCompleted_, so a reverse lookup always gives
     * Home_, and PlayerStatsFragment gives PlayerStatsMatch. Suffixed values such as
     * LiveMatchesAct plus _Live, and literals such as LeaderboardCategories_<SPORT_NAME>, never
     * equal a bare simple name and can be found only through screenKeyOf. Keys must stay unique,
     * because a repeated key keeps only its last value.
     */
    private val screenNames = mapOf(
        "Splash" to SplashAct::class.java.simpleName,
        "Login" to LoginFragment::class.java.simpleName,
        "SignUp" to SignUp::class.java.simpleName,
        "VerifyOTP" to OtpVerifyFragment::class.java.simpleName,
        "NotificationList" to NotificationAct::class.java.simpleName,
        "WalletPopup" to WalletBalanceDialog::class.java.simpleName,
        "MatchStreamingLive" to LiveMatchesAct::class.java.simpleName + "_Live",
        "MatchStreamingCompleted" to LiveMatchesAct::class.java.simpleName + "_Completed",
        "Home_" to HomeFragment::class.java.simpleName,
        "MyUpcoming_" to HomeFragment::class.java.simpleName,
        "MyLive_" to HomeFragment::class.java.simpleName,
        "MyCompleted_" to HomeFragment::class.java.simpleName,
        "MatchReminderPopup" to MatchReminderDialog::class.java.simpleName,
        "CreateTeam_SelectPlayers" to CreateTeamsAct::class.java.simpleName,
        "CreateTeam_SelectCVC" to CreateTeamAct2::class.java.simpleName,
        "TeamPreview" to TeamPreviewAct::class.java.simpleName,
        "PlayerSeasonMatches" to PlayerSeasonInfoFragment::class.java.simpleName,
        "PlayerPointBifurcation" to PlayerInfoPagerFragment::class.java.simpleName,
        "UpcomingContests" to LeagueListFragment::class.java.simpleName,
        "ContestFilterPopup" to FilterBottomSheet::class.java.simpleName,
        "MyContests" to MyContestFragment::class.java.simpleName,
        "MyTeams" to MyTeamsFragment::class.java.simpleName,
        "PlayerStatsMatch" to PlayerStatsFragment::class.java.simpleName,
        "PlayerStatsContest" to PlayerStatsFragment::class.java.simpleName + "_PlayerStatsContest",
        "MatchTips" to WebViewFrag::class.java.simpleName + "_MatchTips",
        "Scorecard" to WebViewFrag::class.java.simpleName + "_Scorecard",
        "PrizeBreakupContest" to PrizeBreakupFrag::class.java.simpleName,
        "LeaderboardContest" to LeaderboardFragment::class.java.simpleName,
        "DalroFenPopup" to TeamPickerFragment::class.java.simpleName,
        "TeamSwitchPopup" to TeamSwitchDialog::class.java.simpleName,
        "CreateContest" to CreateContestFragment::class.java.simpleName,
        "WinningBreakup" to WinningBreakupFragment::class.java.simpleName,
        "ShareContest" to InviteFriendsFrag::class.java.simpleName,
        "JoinContest" to JoinPrivateLeagueFrag::class.java.simpleName,
        "PaymentPopup" to MyTeamSelectionFragment::class.java.simpleName,
        "BannerDetail" to BannerDetailAct::class.java.simpleName,
        "LineupsOut" to LineupAnnouncementDialog::class.java.simpleName,
        "TeamComparision" to TeamComparisonAct::class.java.simpleName,
        "Profile" to ProfileFragment::class.java.simpleName,
        "Deposit" to DepositFragment::class.java.simpleName,
        "PromocodeDepositPopup" to PromocodeDialogFragment::class.java.simpleName + "_Deposite",
        "PromocodeContestPopup" to PromocodeDialogFragment::class.java.simpleName + "_Contest",
        "DepositOptions" to DepositOptionsFragment::class.java.simpleName,
        "Withdraw" to WithdrawFragment::class.java.simpleName,
        "AddBank" to AddBankFragment::class.java.simpleName,
        "ViewBank" to ViewBankFragment::class.java.simpleName,
        "Transactions" to TransactionsAct::class.java.simpleName,
        "TransactionsFilterPopup" to FilterTransactionDialog::class.java.simpleName,
        "Kyc" to KYCVerificationAct::class.java.simpleName,
        "EditProfile" to ProfileInfoAct::class.java.simpleName,
        "EmailVerification" to VerificationFragment::class.java.simpleName,
        "SerieswiseLeaderboard" to "SerieswiseLeaderboard",
        "LastMonthLeaderboard" to "LastMonthLeaderboard",
        "AllTimeLeaderboard" to "AllTimeLeaderboard",
        "LeaderboardCategories_" to "LeaderboardCategories_<SPORT_NAME>",
        "LeaderboardRanks" to SeriesLeaderboardAct::class.java.simpleName,
        "LeaderboardPrizeBreakup" to "LeaderboardPrizeBreakup",
        "LeaderboardConditions" to ConditionsFragment::class.java.simpleName,
        "More" to MoreFragment::class.java.simpleName,
        "PointSystem" to PointSystemAct::class.java.simpleName,
        "OfferList" to OfferListFragment::class.java.simpleName ,
        "OfferDetail" to OfferDescriptionFragment::class.java.simpleName,
        "ComplaintList" to ComplaintListFrag::class.java.simpleName,
        "ComplaintDetail" to ComplaintDetailFragment::class.java.simpleName,
        "AddComplaint" to AddComplaintFragment::class.java.simpleName,
        "WebView_(PAGE_TITLE)" to "WebView_"
    )


    /**
     * JvmStatic lets Java code call this as a static method on ScreenNames. For example,
     * LoginFragment gives Login. WebViewFrag, LiveMatchesAct and PromocodeDialogFragment give
     * null, because every value naming them carries a suffix.
     */
    @JvmStatic
    fun <T> screenNameOf(clazz: Class<T>): String? {
        val simpleName = clazz.simpleName
        // filterValues scans the whole table into a new map on each call, keeping declaration
        // order.
        val destinationMap = screenNames.filterValues { it == simpleName }
        // If no value matched, the filtered map is empty and firstOrNull returns null rather than
        // throwing.
        return destinationMap.keys.firstOrNull()
    }


    /**
     * Runs the same first-match reverse lookup against a caller-supplied string, which is the only
     * way to reach suffixed and literal values. WebViewFrag_Scorecard gives Scorecard,
     * PromocodeDialogFragment_Contest gives PromocodeContestPopup, and AllTimeLeaderboard gives
     * itself. An unknown or differently cased string gives null.
     */
    @JvmStatic
    fun screenKeyOf(strValue: String): String? {
        val destinationMap = screenNames.filterValues { it == strValue }
        return destinationMap.keys.firstOrNull()
    }


}
