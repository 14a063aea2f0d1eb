package app.network3

import app.util.AppUtils
import kotlin.math.max
import kotlin.math.min

/**
 * Bonus usable for a contest entry: [bonusPercentage] percent of [joiningAmount],
 * capped by the user's current bonus. Returns 0.0 when no percentage is given.
 */
fun getBonusAmount(
    prefs: PrefsManager,
    joiningAmount: Double?,
    bonusPercentage: Double?
): Double {
    // A missing user or bonus value counts as zero bonus.
    val availableBonus = prefs.getUser()?.nCurrentBonus?.let { AppUtils.parseAmount(it) } ?: 0.0
    val effectiveJoinAmount = joiningAmount ?: 0.0

    val bonusUsed = bonusPercentage?.let { bonusPct ->
        val maxAllowedByPercentage = (effectiveJoinAmount * bonusPct) / 100
        // This is the smaller of the two values. For example, a 100 entry at 20% with 50 bonus
        // gives 20.
        if (availableBonus > maxAllowedByPercentage) maxAllowedByPercentage else availableBonus
    }
    return bonusUsed ?: 0.0
}

/**
 * Splits a contest entry between the usable bonus and the user's total balance.
 *
 * @return Pair of the joining amount left after the bonus (never negative) and the
 *   part taken from the total balance (0.0 when the bonus covers the whole entry)
 */
fun PrefsManager.getBalanceSplit(
    joiningAmount: Double?,
    bonusPercentage: Double?
): Pair<Double, Double> {
    val realBalance = getUser()?.nCurrentTotalBalance?.let { AppUtils.parseAmount(it) } ?: 0.0
    val effectiveJoinAmount = joiningAmount ?: 0.0
    // The entry is capped at the real balance. For example, a balance of 30 against an entry of
    // 100 gives 30.
    val totalBalance = min(realBalance, effectiveJoinAmount)

    val cappedTotalBonus = getBonusAmount(this, joiningAmount, bonusPercentage)

    val bonusUsed = effectiveJoinAmount - cappedTotalBonus
    // Clamped to zero when the bonus is at least the entry.
    val remaining = if (bonusUsed <= 0.0) 0.0 else bonusUsed
    
    // This is an exact Double comparison. A bonus equal to the whole entry uses no real balance.
    val realUsed = if (cappedTotalBonus != effectiveJoinAmount) {
        if (realBalance > totalBalance) {
            // For example, entry 100, bonus 20 and balance 500 gives 80.
            max(totalBalance - cappedTotalBonus, 0.0)
        } else {
            min(realBalance, remaining)
        }
    } else {
        0.0
    }

    return Pair(remaining, realUsed)
}

/** Formats an amount as "X Lakh" or "X.Y Lakh" (e.g. 2_637_000 → "26.3 Lakh"). */
fun formatLakh(n: Int): String {
    // Integer division truncates. For example, 2_637_000 gives 26 lakhs with digit 3, and the
    // remainder is dropped, not rounded.
    val lakhs = n / 100_000
    val decimals = (n % 100_000) / 10_000
    return if (decimals == 0) "$lakhs Lakh" else "$lakhs.$decimals Lakh"
}
