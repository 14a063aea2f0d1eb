/*
 * Carries match data as a raw Gson JsonObject, left unparsed into typed fields.
 */
package com.tornera.fantasy.api.model.pointsdata.matchdata

import com.tornera.fantasy.api.model.BaseResponse
import com.google.gson.JsonObject
import java.io.Serializable

class MatchDataResModel(val data: JsonObject) : BaseResponse(), Serializable
