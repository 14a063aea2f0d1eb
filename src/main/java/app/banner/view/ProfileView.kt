/*
 * Callbacks for loading a profile: an error with its codes, or the loaded ResProfile.
 */
package app.banner.view

import com.tornera.fantasy.api.model.profile.response.ResProfile

interface ProfileView {
    fun onMatchUpdate(error: String, errorCode: Int, requestCode: Int)
    fun onProfile(response: ResProfile)

}
