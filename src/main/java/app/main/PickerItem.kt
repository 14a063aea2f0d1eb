/*
 * Key and label pair: the key identifies the selection, the label is displayed.
 */
package app.main

import com.tornera.fantasy.api.model.BaseResponse
import java.io.Serializable

class PickerItem : BaseResponse(), Serializable {
    var key: String? = null
    var label: String? = null
}
