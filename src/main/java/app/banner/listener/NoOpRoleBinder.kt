/*
 * Role-icon binder whose invoke ignores its view, role model and position, and changes nothing.
 */
package app.banner.listener

import android.view.View
import com.tornera.fantasy.api.model.match_details.DummyPlayerRoleModel

object NoOpRoleBinder: (View, DummyPlayerRoleModel, Int) -> Unit {
  override fun invoke(view: View, playerRole: DummyPlayerRoleModel, position: Int) {
  }
}
