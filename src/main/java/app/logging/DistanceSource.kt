/*
 * Abstracts the distance, in whole meters, from some point to a (latitude, longitude) pair.
 */
package app.logging

interface DistanceSource {
    fun distanceMetersTo(location: Pair<Double, Double>): Int
}
