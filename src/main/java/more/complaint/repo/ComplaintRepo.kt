/*
 * Repository holding the complaint API that this package's extension functions call.
 */
package more.complaint.repo

import app.base.BaseRepository
import com.tornera.fantasy.main.dashboard.more.repo.ComplaintApi

class ComplaintRepo(val api: ComplaintApi) : BaseRepository()
