/*
 * Lambda taking a view, WinningPrice and position, with an empty body.
 */
package app.matchdetail.ui

import android.view.View
import com.tornera.fantasy.api.model.private_league.response.WinningPrice

val PrizeItemNoOp = { v: View, item: WinningPrice, position: Int ->
}
