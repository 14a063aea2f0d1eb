/*
 * Parses a bundled JSON list of states and cities once, on first use, and answers lookups over it:
 * picker items filtered by parent id, names by id, and whether a state is restricted. Every method
 * reads the same lazily parsed data, so whichever runs first pays for reading the resource.
 */
package com.tornera.fantasy.helper

import android.content.Context
import app.main.PickerItem
import com.google.gson.Gson
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.City
import com.tornera.fantasy.api.model.profile.State

/**
 * The app's states and cities, made from a Context (AppModules, FirebaseSetup), read from
 * res/raw/india_states_cities.json: the state and city pickers and names of the profile screen, and
 * the states where play is restricted.
 */
class CountryHelper(val context: Context) {

    /**
     * Every parameter has a default, so Kotlin gives the class a no-argument constructor, and a
     * list absent from the JSON stays empty.
     */
    private class CountryData(val states: List<State> = emptyList(), val cities: List<City> = emptyList())

    /**
     * A parse failure throws from whichever method first reads data, and lazy tries the parse
     * again on the next access.
     */
    private val data: CountryData by lazy {
        context.resources.openRawResource(R.raw.india_states_cities).reader().use {
            Gson().fromJson(it, CountryData::class.java)
        }
    }

    /** The states of the country with id countryId, as picker items. */
    fun getStateItemModel(countryId: String): ArrayList<PickerItem> =
        data.states.filter { it.countryId == countryId }
            .mapTo(ArrayList()) { PickerItem().apply { key = it.id; label = it.stateName } }

    /** The cities of the state with id stateId, as picker items. */
    fun getCityItemModel(stateId: String): ArrayList<PickerItem> =
        data.cities.filter { it.stateId == stateId }
            .mapTo(ArrayList()) { PickerItem().apply { key = it.id; label = it.cityName } }

    fun getStateName(stateId: String): String? = data.states.firstOrNull { it.id == stateId }?.stateName

    fun getCityName(cityId: String): String? = data.cities.firstOrNull { it.id == cityId }?.cityName

    /**
     * An unknown id gives false, and so does any flag that is not true.
     */
    fun isStateRestricted(stateId: String): Boolean = data.states.firstOrNull { it.id == stateId }?.isRestricted == true
}
