/*
 * Declares no members, so any type can implement it as a marker.
 */
package app.ui.base;

public interface Action {
}
