/*
 * Replaces Geocoder's methods in Robolectric tests that list it as a shadow. isPresent always
 * reports that a geocoder exists. getFromLocation answers with one English address naming the
 * state and country of the nearest of three known places. location(place) builds a GPS position at
 * one of those places by index, so a test can feed in a position and know which state the app will
 * be told.
 */
package com.tornera.fantasy;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test device's geocoder: the place nearest to a fix among a few known ones, as a phone's
 * geocoder would name it. Robolectric's own answers no place unless told per instance.
 */
@Implements(Geocoder.class)
public class PlaceGeocoder {

    /** Latitude, longitude, state and country of the places the tests stand in. */
    public static final Object[][] PLACES = {
        {19.076, 72.877, "Maharashtra", "India"},
        {26.144, 91.736, "Assam", "India"},
        {51.507, -0.128, "England", "United Kingdom"},
    };
    /**
     * Indexes into PLACES, so these must follow its row order.
     */
    public static final int MUMBAI = 0;
    public static final int GUWAHATI = 1;
    public static final int LONDON = 2;

    public static Location location(int place) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // The rows hold boxed Doubles typed as Object, so each value is cast back to double.
        location.setLatitude((double) PLACES[place][0]);
        location.setLongitude((double) PLACES[place][1]);
        return location;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // The search starts from the first place, and only a strictly smaller distance replaces
        // the current one, so ties keep the earlier place. maxResults is ignored and exactly one
        // address comes back. A position at 20.0, 73.0 lies about 0.93 from the first row and
        // farther from the others, so Maharashtra is named.
        Object[] nearest = PLACES[0];
        for (Object[] place : PLACES) {
            if (distance(place, latitude, longitude) < distance(nearest, latitude, longitude)) nearest = place;
        }
        Address address = new Address(Locale.ENGLISH);
        address.setAdminArea((String) nearest[2]);
        address.setCountryName((String) nearest[3]);
        return Collections.singletonList(address);
    }

    private static double distance(Object[] place, double latitude, double longitude) {
        // Straight-line distance in degrees rather than along the earth, which is enough to tell
        // three far-apart places apart.
        return Math.hypot((double) place[0] - latitude, (double) place[1] - longitude);
    }
}
