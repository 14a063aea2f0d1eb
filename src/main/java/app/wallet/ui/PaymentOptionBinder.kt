/*
 * Binds one PaymentOptions item into a RecyclerView row as a three-argument function: its name,
 * its image, whether it is enabled, and whether it matches the fragment's current selectedOption.
 */
package app.wallet.ui

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.PaymentOptions

class PaymentOptionBinder(private val fragment: DepositOptionsFragment) :
    Function3<RecyclerView.ViewHolder, Int, PaymentOptions, Unit> {

    override fun invoke(viewHolder: RecyclerView.ViewHolder, pos: Int, item: PaymentOptions) {
        viewHolder.itemView.run {
            findViewById<TextView>(R.id.tv_title).text = item.name
            findViewById<AppCompatImageView>(R.id.img_deposit).run {
                AppUtils.loadImage(this, item.sImage)
            }
            // Disabled options stay visible at half opacity and cannot be clicked.
            alpha = if (item.isEnable) 1f else 0.5f
            isEnabled = item.isEnable
            // Matches by the enum key rather than by object, and reads selectedOption on each
            // bind, so rows only change highlight when they are rebound.
            isSelected = (item.depositTypeEnum.key == fragment.selectedOption?.depositTypeEnum?.key)
        }
    }
}
