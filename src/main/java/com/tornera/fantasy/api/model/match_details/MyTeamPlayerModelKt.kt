package com.tornera.fantasy.api.model.match_details

import android.content.Context

/**
 * Only exactly 1 counts, so null and 0 both mean not captain.
 */
fun MyTeamPlayerModel.isCaptain() = captain == 1

fun MyTeamPlayerModel.isViceCaptain() = viceCaptain == 1

/**
 * checks whether the player is captain/vice-captain or not.
 * */
fun MyTeamPlayerModel.is_C_VC() = isCaptain() || isViceCaptain()

/** The captain flags as the captain picker reads them; each set call switches its flag. */
val MyTeamPlayerModel.isTempCaptain get() = isCaptain()

val MyTeamPlayerModel.isTempViceCaptain get() = isViceCaptain()

fun MyTeamPlayerModel.setTempCaptain() {
    captain = if (isCaptain()) 0 else 1
}

fun MyTeamPlayerModel.setTempViceCaptain() {
    viceCaptain = if (isViceCaptain()) 0 else 1
}

fun MyTeamPlayerModel.setTempVCaptain() = setTempViceCaptain()

/**
 * returns the player full role name using @param context value provided
 */
fun MyTeamPlayerModel.getPlayerRoleWholeName(context: Context): String = try {
    // A null role or any failure while resolving the string gives an empty string.
    playerRole?.let { context.getString(it.getFullNameRes()) } ?: ""
}catch (e:Exception){"" }

/**
 * Example: "Ab Cd Ef" gives "A Ef", one word is returned whole, and an empty name gives "".
 */
fun MyTeamPlayerModel.getPlayerShortName(): String {
    var shortName=""
    if(playerName.isNotEmpty()){
        val arr: List<String> = playerName.split(" ")
        shortName = if(arr.size==1){
            arr[0]
        }else if(arr.size==2){
            // A leading space makes arr[0] empty, so arr[0][0] throws and the empty first piece is
            // returned.
            try{
                (arr[0][0].toString() +" "+ arr[1])
            }catch (e:Exception){
                e.printStackTrace()
                arr[0].toString()
            }
        }else if(arr.size>2){
            try{
                (arr[0][0].toString() +" "+ arr[arr.size-1])
            }catch (e:Exception){
                e.printStackTrace()
                arr[0].toString()
            }
        }else playerName
    }
    return shortName
}
