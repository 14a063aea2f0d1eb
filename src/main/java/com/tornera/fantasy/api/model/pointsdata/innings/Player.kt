package com.tornera.fantasy.api.model.pointsdata.innings

/**
 * Named by Batting, Bowling and Partnership; no code reads its fields.
 */
class Player
