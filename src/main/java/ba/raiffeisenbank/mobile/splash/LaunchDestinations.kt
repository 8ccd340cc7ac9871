/*
 * Each entry's name serves as a route string in the launch graph.
 */
package ba.raiffeisenbank.mobile.splash

// Navigation destinations
internal enum class LaunchDestinations {
    SPLASH,
    MAIN,
}
