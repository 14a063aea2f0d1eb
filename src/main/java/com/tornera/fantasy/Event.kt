/*
 * Names the user actions the app reports, each paired with a readable label in value. They run
 * from login and OTP steps through team building, contests, KYC, deposits and withdrawals to app
 * updates and transactions.
 */
package com.tornera.fantasy

enum class Event(val value: String) {
    LOGIN_EVENT("Login"),
    OTP_EVENT("OTP"),
    RESEND_OTP_EVENT("Resend OTP"),
    SIGNUP_EVENT("Sign up"),
    TERMS_CLICK_EVENT("T&C clicked"),
    PRIVACY_CLICK_EVENT("Privacy policy clicked"),
    WALLET_CLICK_EVENT("Wallet clicked"),
    TAB_SELECTED_EVENT("Tab selected"),
    MATCH_SELECTED_EVENT("Match selected"),
    CREATE_TEAM_EVENT("Create team"),
    SAVE_TEAM_EVENT("Save team"),
    CONTEST_JOIN_CLICK_EVENT("Contest join click"),
    CONTEST_JOIN_SUCCESS_EVENT("Contest join success"),
    LEADERBOARD_CLICK_EVENT("Leaderboard click"),
    MY_MATCH_CLICK_EVENT("My matches click"),
    KYC_OPENED_EVENT("KYC opened"),
    KYC_UPLOAD_EVENT("KYC upload"),
    KYC_SUCCESS_EVENT("KYC success"),
    DEPOSIT_OPENED_EVENT("Deposit opened"),
    DEPOSIT_ADD_CLICK_EVENT("Deposit add clicked"),
    DEPOSIT_COMPLETE_EVENT("Deposit complete"),
    WITHDRAW_OPEN_EVENT("Withdraw opened"),
    ADD_BANK_EVENT("Add bank"),
    WITHDRAW_SUBMITTED_EVENT("Withdraw submitted"),
    REFERRAL_CODE_SHARE_EVENT("Referral code share"),
    PRIVATE_CONTEST_JOIN("Private contest join"),
    CREATE_PRIVATE_CONTEST("Create private contest"),
    /**
     * This label alone is lower case and holds a slash, so code comparing labels must match it
     * exactly as written.
     */
    COMPLAINT_FEEDBACK_SUBMIT("complaint/feedback submit"),
    MATCH_REMINDER("Match reminder"),
    BANNER_SELECTED("Banner selected"),
    APP_SOFT_UPDATE("App soft update"),
    APP_FORCE_UPDATE("App force update"),
    VIEW_TRANSACTION("View transaction")
}
