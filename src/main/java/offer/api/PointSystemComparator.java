/*
 * Stateless Comparator for PointSystem entries, shared through the single INSTANCE. Because it
 * uses the raw Comparator type, any element that is not a PointSystem fails the cast with
 * ClassCastException.
 */
package offer.api;

import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem;

import java.util.Comparator;

public final class PointSystemComparator implements Comparator {
    public static final PointSystemComparator INSTANCE = new PointSystemComparator();

    // Entries with a point come first; when both have one, they are ordered by name.
    @Override
    public final int compare(Object obj, Object t2) {
        PointSystem first = (PointSystem) obj;
        PointSystem second = (PointSystem) t2;
        int result;

        // Two entries without a point compare equal, so a stable sort keeps their input order, and
        // their names are never checked.
        if (first.getPoint() == null || second.getPoint() == null) {

            if (first.getPoint() == null && second.getPoint() == null) {
                result = 0;
            } else {
                if (first.getPoint() != null && second.getPoint() == null) {
                    result = -1;
                } else {
                    result = 1;
                }

            }
        } else {
            String firstName = first.getName();
            if (firstName == null) {
                firstName = "";
            }

            String secondName = second.getName();
            String secondNameOrEmpty = secondName != null ? secondName : "";
            // String.compareTo compares UTF-16 code units and is case-sensitive, so "Zed" sorts
            // before "apple". A null name acts as "" and sorts before any non-empty name.
            result = firstName.compareTo(secondNameOrEmpty);
        }

        return result;
    }
}
