/*
 * Maps each selectable language to its code, which is compared with Locale.language.
 */
package com.tornera.fantasy.main.dashboard.profile.fragment

enum class SupportedLanguages(val langCode: String){
    English("en"),
    Bengali("bn")
}
