package com.tornera.fantasy.helper

import android.content.Context

/**
 * The app's states and cities, made from a Context (AppModules, FirebaseSetup). Its lookups come
 * with the profile screen that calls them.
 */
class CountryHelper(val context: Context)
