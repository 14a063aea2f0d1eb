/*
 * Saves a string callback value as a boolean preference; only "true", in any case, gives true.
 */
package app.main

import com.tornera.fantasy.main.SplashAct

class BooleanPrefWriter (private val splashAct:SplashAct):(String)->Unit{
    override fun invoke(value: String) {
        val pref = splashAct.sessionManager
        pref.editor.putBoolean("13", value.toBoolean())
        pref.editor.apply()
    }
}
