/*
 * Declares no members; FirebaseSetup implements it as a bodiless class.
 */
package app.util

interface AnalyticsSetup
