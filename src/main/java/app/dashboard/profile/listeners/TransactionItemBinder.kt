/*
 * Fills one transaction row of a RecyclerView from a Transaction, as a function value that takes
 * the holder, position and item. It formats one timestamp string into separate date and time
 * texts, sets the remarks, id, amount and bonus, then picks the icon and text colours from
 * transactionType. Views are looked up by id on each bind. On a reused holder, a field is
 * rewritten only where a branch below writes it, and anything a branch skips keeps its earlier
 * value.
 */
package app.dashboard.profile.listeners

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.network3.formatFloat
import app.network3.formatNumberString
import app.util.formatDate
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.transactions.Transaction
import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct
import java.util.TimeZone

/**
 * The activity supplies the string templates and the colour lookups; the binder keeps no other
 * state between calls.
 */
class TransactionItemBinder(val activity: TransactionsAct) : (RecyclerView.ViewHolder, Int, Transaction) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, pos: Int, model: Transaction) {

        // The date label is the dd MMM yyyy form of the timestamp with a comma appended, so the
        // row reads as date, comma, then the tv_time text beside it.
        holder.itemView
            .findViewById<TextView>(R.id.tv_trans_date).text = buildString {
            append(model.date?.let {
                // The trailing 'Z' in the input pattern is quoted, so it is matched as a literal
                // letter and not read as a UTC offset. The instant is taken in the zone that
                // TimeZone.getTimeZone returns for the ID given.
                it.formatDate(
                    inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    outputPattern = "dd MMM yyyy",
                    sourceTimeZone = TimeZone.getTimeZone("IST")
                )
            })
            append(',')
        }

        holder.itemView
            .findViewById<TextView>(R.id.tv_time).text = model.date?.let {
            // This uses the same timestamp and parsing as the date label, but hh:mm a gives a
            // 12-hour clock with an AM/PM marker. A null date sets the text to null, which a
            // TextView shows as empty.
            it.formatDate(
                inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                outputPattern = "hh:mm a",
                sourceTimeZone = TimeZone.getTimeZone("IST")
            )
        }
        holder.itemView
            .findViewById<TextView>(R.id.tv_trans_desc).text = model.remarks
        holder.itemView
            .findViewById<TextView>(R.id.tv_trans_id).text = model.id

        // The id and its label are shown or hidden together. An id that is null, empty or only
        // whitespace hides both, so no bare label appears.
        holder.itemView
            .findViewById<TextView>(R.id.tv_trans_id).visibility =
            if (!model.id.isNullOrBlank()) VISIBLE else GONE
        holder.itemView
            .findViewById<TextView>(R.id.lable_trans_id).visibility =
            if (!model.id.isNullOrBlank()) VISIBLE else GONE

        // A null amount falls back to the string "0". Otherwise the amount's toString form is
        // used, for example "150.0" for a Double of 150.0; it goes through formatNumberString and
        // is inserted into the balance_text template.
        holder.itemView
            .findViewById<TextView>(R.id.tv_money).text = activity.getString(
            R.string.balance_text, (model.amount?.toString() ?: "0").formatNumberString()
        )

        // Sets the view's activated state from isCredit, which state-aware drawables and tints can
        // react to. The image itself is replaced below only for recognised types.
        holder.itemView
            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db).isActivated =
            model.isCredit

        // The bonus line is shown only for a bonus strictly above zero. Null, 0.0 and negative
        // values all take the else branch, which also clears the text so a reused row shows no
        // earlier bonus.
        when {
            model.bonus?.let {

                // The let yields a Boolean?, and comparing it with true turns a null bonus into
                // false without a separate null check.
                return@let it > 0.0
            } == true -> {
                holder.itemView
                    .findViewById<TextView>(R.id.tv_bonus).visibility = VISIBLE
                // Visibility is set before the text, and the type branches below may still hide
                // this view again.
                holder.itemView
                    .findViewById<TextView>(R.id.tv_bonus).text = activity.getString(
                    R.string.bonus_text,
                    model.bonus!!.formatFloat()
                )
            }
            else -> {
                holder.itemView
                    .findViewById<TextView>(R.id.tv_bonus).text = ""
                holder.itemView
                    .findViewById<TextView>(R.id.tv_bonus).visibility = GONE
            }
        }
        when {
            // This block runs after the bonus block, so a null or unrecognised type hides tv_bonus
            // even when the bonus is above zero.
            model.transactionType != null -> {
                when {
                    // Types are matched with equals, which is exact and case-sensitive, so
                    // "withdraw" or "Withdraw " falls to the else branch. The first matching
                    // branch wins, and each branch sets the icon first and then the text colours
                    // that type uses.
                    model.transactionType.equals("Withdraw") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_new_withdraw)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_bonus)
                            .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))

                    }
                    // Deposits use the green colour for both amount and bonus, as do Bonus,
                    // Refer-Bonus and Win.
                    model.transactionType.equals("Deposit") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_new_deposit)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.green_winning_zone
                                )
                            )
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_bonus)
                            .setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.green_winning_zone
                                )
                            )

                    }
                    // Opening sets only the amount colour, to text_error; the bonus text keeps
                    // whatever colour it already had.
                    model.transactionType.equals("Opening") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_account_opening)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(ContextCompat.getColor(activity, R.color.text_error))
                    }
                    // Bonus, Creator-Bonus and Refer-Bonus share the ic_bonus_credit icon.
                    model.transactionType.equals("Bonus") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_bonus_credit)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(
                                ContextCompat.getColor(activity, R.color.green_winning_zone)
                            )
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_bonus)
                            .setTextColor(
                                ContextCompat.getColor(
                                    activity, R.color.green_winning_zone
                                )
                            )
                    }
                    // Creator-Bonus shares the bonus icon and the green amount, but unlike Bonus
                    // and Refer-Bonus it does not recolour the bonus text.
                    model.transactionType.equals("Creator-Bonus") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(
                                R.drawable.ic_bonus_credit
                            )
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(
                                ContextCompat.getColor(
                                    activity, R.color.green_winning_zone
                                )
                            )
                    }
                    model.transactionType.equals("Refer-Bonus") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_bonus_credit)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(
                                ContextCompat.getColor(
                                    activity, R.color.green_winning_zone
                                )
                            )

                        holder.itemView
                            .findViewById<TextView>(R.id.tv_bonus)
                            .setTextColor(
                                ContextCompat.getColor(
                                    activity, R.color.green_winning_zone
                                )
                            )
                    }
                    // Play shows the same ic_win_return icon as Win-Return and colours both texts
                    // with colorPrimary.
                    model.transactionType.equals("Play") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_win_return)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_bonus)
                            .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    }
                    // Win gets its own ic_winning icon and the green colour on both amount and
                    // bonus.
                    model.transactionType.equals("Win") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_winning)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(
                                ContextCompat.getColor(activity, R.color.green_winning_zone)
                            )

                        holder.itemView
                            .findViewById<TextView>(R.id.tv_bonus)
                            .setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.green_winning_zone
                                )
                            )

                    }
                    // Win-Return matches Play in icon and colours but is a separate branch, so the
                    // two can be styled apart.
                    model.transactionType.equals("Win-Return") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_win_return)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(
                                ContextCompat.getColor(activity, R.color.colorPrimary)
                            )

                        holder.itemView
                            .findViewById<TextView>(R.id.tv_bonus)
                            .setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.colorPrimary
                                )
                            )

                    }
                    // Play-Return recolours only the amount, in green; the bonus text colour is
                    // left as it was.
                    model.transactionType.equals("Play-Return") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_play_retrun)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(
                                ContextCompat.getColor(activity, R.color.green_winning_zone)
                            )
                    }
                    // A returned withdrawal greys out both amount and bonus with text_inactive.
                    model.transactionType.equals("Withdraw-Return") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_withdraw_cancel)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(
                                ContextCompat.getColor(activity, R.color.text_inactive)
                            )
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_bonus)
                            .setTextColor(
                                ContextCompat.getColor(activity, R.color.text_inactive)
                            )


                    }
                    // Bonus-Expire uses colorPrimary for both texts, like Withdraw, Play and
                    // Win-Return.
                    model.transactionType.equals("Bonus-Expire") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_bonus_expire)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(
                                ContextCompat.getColor(activity, R.color.colorPrimary)
                            )
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_bonus)
                            .setTextColor(
                                ContextCompat.getColor(activity, R.color.colorPrimary)
                            )

                    }
                    // TDS colours only the amount; the bonus text keeps its existing colour.
                    model.transactionType.equals("TDS") -> {
                        holder.itemView
                            .findViewById<AppCompatImageView>(R.id.ic_transaction_cr_db)
                            .setImageResource(R.drawable.ic_tds)
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_money)
                            .setTextColor(
                                ContextCompat.getColor(activity, R.color.colorPrimary)
                            )
                    }
                    else -> {
                        // For an unrecognised type only the bonus view is hidden. The icon and
                        // colours are not touched, so they stay as set by the layout or by an
                        // earlier bind.
                        holder.itemView
                            .findViewById<TextView>(R.id.tv_bonus).visibility = GONE
                    }
                }
            }
            else -> {
                // A null type hides the bonus in the same way and leaves the icon and colours
                // unchanged.
                holder.itemView
                    .findViewById<TextView>(R.id.tv_bonus).visibility = GONE

            }
        }
    }
}
