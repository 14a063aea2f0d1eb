/*
 * Holds the base-URL API and preferences that BaseUrl uses to fetch and cache URLs.
 */
package app.main

import app.base.BaseRepository
import app.network3.PrefsManager
import com.tornera.fantasy.main.BaseUrlApi

class BaseUrlRepo(val api: BaseUrlApi, val pref: PrefsManager) : BaseRepository()
