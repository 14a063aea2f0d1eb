package app.util

/**
 * Maps analytics screen keys to class simple names (written out, as several of those screens are
 * not in every build) or fixed strings. Values repeat and mapOf keeps insertion order, so lookups return the earliest matching key. Several values carry a suffix,
 * such as "LiveMatchesAct_Live", or are plain literals, such as "SerieswiseLeaderboard", and never
 * equal a bare class simple name. Those entries are reachable only through screenKeyOf with the
 * exact string.
 */
object ScreenNames {
    private val screenNames = mapOf(
        "Splash" to "SplashAct",
        "Login" to "LoginFragment",
        "SignUp" to "SignUp",
        "VerifyOTP" to "OtpVerifyFragment",
        "NotificationList" to "NotificationAct",
        "WalletPopup" to "WalletBalanceDialog",
        "MatchStreamingLive" to "LiveMatchesAct" + "_Live",
        "MatchStreamingCompleted" to "LiveMatchesAct" + "_Completed",
        "Home_" to "HomeFragment",
        "MyUpcoming_" to "HomeFragment",
        "MyLive_" to "HomeFragment",
        "MyCompleted_" to "HomeFragment",
        "MatchReminderPopup" to "MatchReminderDialog",
        "CreateTeam_SelectPlayers" to "CreateTeamsAct",
        "CreateTeam_SelectCVC" to "CreateTeamAct2",
        "TeamPreview" to "TeamPreviewAct",
        "PlayerSeasonMatches" to "PlayerSeasonInfoFragment",
        "PlayerPointBifurcation" to "PlayerInfoFragment2",
        "UpcomingContests" to "LeagueListFragment",
        "ContestFilterPopup" to "FilterBottomSheet",
        "MyContests" to "MyContestFragment",
        "MyTeams" to "MyTeamsFragment",
        "PlayerStatsMatch" to "PlayerStatsFragment",
        "PlayerStatsContest" to "PlayerStatsFragment" + "_PlayerStatsContest",
        "MatchTips" to "WebViewFrag" + "_MatchTips",
        "Scorecard" to "WebViewFrag" + "_Scorecard",
        "PrizeBreakupContest" to "PrizeBreakupFrag",
        "LeaderboardContest" to "LeaderboardFragment",
        "DalroFenPopup" to "DalroFenFragment",
        "TeamSwitchPopup" to "DalroFenDialog",
        "CreateContest" to "CreateContestFragment",
        "WinningBreakup" to "WinningBreakupFragment",
        "ShareContest" to "InviteFriendsFrag",
        "JoinContest" to "JoinQuareLiaFrag",
        "PaymentPopup" to "PaymentDialogFragment",
        "BannerDetail" to "BannerDetailAct",
        "LineupsOut" to "LineupAnnouncementDialog",
        "TeamComparision" to "TeamComparisonAct",
        "Profile" to "ProfileFragment",
        "Deposit" to "DepositFragment",
        "PromocodeDepositPopup" to "PromocodeDialogFragment" + "_Deposite",
        "PromocodeContestPopup" to "PromocodeDialogFragment" + "_Contest",
        "DepositOptions" to "DepositOptionsFragment",
        "Withdraw" to "WithdrawFragment",
        "AddBank" to "AddBankFragment",
        "ViewBank" to "ViewBankFragment",
        "Transactions" to "TransactionsAct",
        "TransactionsFilterPopup" to "FilterTransactionDialog",
        "Kyc" to "KYCVerificationAct",
        "EditProfile" to "ProfileInfoAct",
        "EmailVerification" to "VerificationFragment",
        "SerieswiseLeaderboard" to "SerieswiseLeaderboard",
        "LastMonthLeaderboard" to "LastMonthLeaderboard",
        "AllTimeLeaderboard" to "AllTimeLeaderboard",
        "LeaderboardCategories_" to "LeaderboardCategories_<SPORT_NAME>",
        "LeaderboardRanks" to "SeriesLeaderboardAct",
        "LeaderboardPrizeBreakup" to "LeaderboardPrizeBreakup",
        "LeaderboardConditions" to "ConditionsFragment",
        "More" to "MoreFragment",
        "PointSystem" to "PointSystemAct",
        "OfferList" to "OfferListFragment" ,
        "OfferDetail" to "OfferDescriptionFragment",
        "ComplaintList" to "ComplaintListFrag",
        "ComplaintDetail" to "ComplaintDetailFragment",
        "AddComplaint" to "AddComplaintFragment",
        "WebView_(PAGE_TITLE)" to "WebView_"
    )


    /**
     * Returns the first key whose value equals the class's simpleName, or null if none does.
     * Example: HomeFragment is shared by four keys, and "Home_" comes first, so it always returns
     * "Home_". PlayerStatsFragment returns "PlayerStatsMatch", because the contest entry has a
     * suffix. PromocodeDialogFragment and LiveMatchesAct return null, since all their values are
     * suffixed. Each call scans the whole map, and keys come back as stored, trailing underscore
     * included.
     */
    @JvmStatic
    fun <T> screenNameOf(clazz: Class<T>): String? {
        val simpleName = clazz.simpleName
        val destinationMap = screenNames.filterValues { it == simpleName }
        return destinationMap.keys.firstOrNull()
    }


    /**
     * Exact string match against values, so suffixed and literal entries resolve here. Example:
     * "LiveMatchesAct_Live" gives "MatchStreamingLive", and "PromocodeDialogFragment_Deposite"
     * gives "PromocodeDepositPopup". Duplicate values resolve to the first key in insertion order.
     * A string matching no value returns null.
     */
    @JvmStatic
    fun screenKeyOf(strValue: String): String? {
        val destinationMap = screenNames.filterValues { it == strValue }
        return destinationMap.keys.firstOrNull()
    }


}
