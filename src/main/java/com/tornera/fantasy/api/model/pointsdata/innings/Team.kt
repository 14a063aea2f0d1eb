package com.tornera.fantasy.api.model.pointsdata.innings

import java.io.Serializable

/**
 * Named by InningsResModel; no code reads its fields.
 */
class Team : Serializable
