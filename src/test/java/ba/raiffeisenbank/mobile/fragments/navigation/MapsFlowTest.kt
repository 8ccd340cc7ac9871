/*
 * Tests the locations screen: a branch and ATM list or map, first from the pre-login tab and once
 * from the signed-in more menu. A @Before step sets up Play services. locations() places the
 * device at given coordinates, opens the tab and, unless a map is asked for, switches to the list.
 * rows() lays the list out so that every position has a view. Assertions use titles() and row
 * subtitles. The tests cover distances, the ATM toggle, map markers, city and radius filters,
 * denied location permission, a location's details with call and directions intents, and back
 * navigation.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.network.menu.MenuRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ba.raiffeisenbank.mobile.Phone

/**
 * The locations (pre-login tab, signed-in more menu) on a device with Play services and a location
 * fix: branches and ATMs near the user, the filter by city or radius, a location's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class MapsFlowTest : AppFlowTest() {

    @Before
    fun playServices() = Phone.playServices(app)

    private fun shown(activity: PreLoginActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** The locations tab (in list mode unless [map]), once the bank's locations are listed. */
    private fun locations(latitude: Double = 44.7722, longitude: Double = 17.1910, map: Boolean = false): Pair<PreLoginActivity, View> {
        val activity = preLogin()
        // The fix is set before the tab is selected, so the first listing is already measured from
        // these coordinates.
        Phone.locate(app, latitude, longitude)
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_location
        idle()
        val screen = (shown(activity) as MapsFragment).requireView()
        // The tab opens in map mode, so the toggle is clicked once to reach the list.
        if (!map) screen.findViewById<View>(R.id.toggleList).performClick()
        // The list is ready only once its adapter is set, which happens after the locations
        // arrive.
        waitFor("the locations") { screen.findViewById<RecyclerView>(R.id.rvContainer).adapter != null }
        return activity to screen
    }

    private fun rows(screen: View): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.rvContainer)
        // An unspecified measure and a 1080 by 20000 layout make the RecyclerView bind a holder
        // for every position, since findViewHolderForAdapterPosition returns null for rows that
        // are not laid out, and !! would then throw.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun titles(screen: View) = rows(screen).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() }

    @Test
    fun locationsTabListsBranchesAndAtmsNearTheUser() {
        val (_, screen) = locations()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.listContainer).visibility)
        assertEquals(listOf("Filijala Banja Luka", "Bankomat Delta"), titles(screen))
        val distance = FloatArray(1)
        // distanceBetween writes metres into distance[0], and the subtitle shows that value
        // divided by 1000, in kilometres, through the format string.
        Location.distanceBetween(44.7722, 17.1910, 44.7689, 17.1915, distance)
        assertEquals(String.format(app.getString(R.string.map_list_distance_to), distance[0] / 1000),
            rows(screen)[1].findViewById<TextView>(R.id.tvSubtitle).text.toString())

        // The ATM toggle drops the ATM from the list, and the list is read again at once without
        // idling.
        screen.findViewById<View>(R.id.toggleAtm).performClick()
        assertEquals(listOf("Filijala Banja Luka"), titles(screen))
    }

    /** The map's marker with that title, as the map shows it. */
    private fun marker(screen: View, title: String): View? = ArrayList<View>().also {
        // findViewsWithText with the content-description flag collects views whose description
        // contains the title, ignoring case, and the first match is returned, or null if none.
        screen.findViewById<View>(R.id.fragmentMap).findViewsWithText(it, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    }.firstOrNull()

    @Test
    fun theMapHasAMarkerPerLocationWhoseInfoWindowOpensItsDetails() {
        val (activity, screen) = locations(map = true)
        assertTrue(marker(screen, "Filijala Banja Luka")!!.isShown)
        marker(screen, "Bankomat Delta")!!.performClick()
        idle()
        val window = screen.findViewById<TextView>(R.id.tvInfoWindowTitle)
        assertEquals("Bankomat Delta", window.text.toString())
        (window.parent as View).performClick()
        idle()
        val details = (shown(activity) as MapDetailsFragment).requireView()
        assertEquals("Bankomat Delta", details.findViewById<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun filterByCityListsThatCitysLocations() {
        val (activity, screen) = locations()
        screen.findViewById<View>(R.id.imgFilter).performClick()
        idle()
        val filter = (shown(activity) as MapFilterFragment).requireView()
        val city = filter.findViewById<Spinner>(R.id.spinnerCity)
        // The city spinner is usable only after its adapter arrives.
        waitFor("the cities") { city.adapter != null }
        // The city toggle must show the city layout before a selection makes sense.
        filter.findViewById<View>(R.id.toggleCity).performClick()
        assertEquals(View.VISIBLE, filter.findViewById<View>(R.id.cityLayout).visibility)
        // Selects the spinner position whose item equals "Sarajevo"; first throws if no city has
        // that name.
        city.setSelection((0 until city.adapter.count).first { city.adapter.getItem(it) == "Sarajevo" })
        filter.findViewById<View>(R.id.btnFilters).performClick()
        idle()
        assertTrue(shown(activity) is MapsFragment)
        // The list may still show the Banja Luka results just after the filter closes, so one
        // Sarajevo ATM must appear before the full order is compared.
        waitFor("Sarajevo's locations") { titles(screen).contains("Bankomat SCC") }
        assertEquals(listOf("Filijala Sarajevo - Centar", "Bankomat SCC", "Bankomat Ilidža"), titles(screen))
    }

    private fun openFilter(activity: PreLoginActivity, screen: View): View {
        screen.findViewById<View>(R.id.imgFilter).performClick()
        idle()
        return (shown(activity) as MapFilterFragment).requireView()
    }

    @Test
    fun radiusFilterNarrowsTheListAndReopensWithTheSameRadius() {
        // From Sarajevo's centre the unfiltered list has three locations; a 2 km radius keeps two
        // of them.
        val (activity, screen) = locations(43.8563, 18.4131) // Sarajevo centre: three within the first 15 km
        assertEquals(3, titles(screen).size)
        val filter = openFilter(activity, screen)
        filter.findViewById<View>(R.id.toggleRadius).performClick()
        filter.findViewById<EditText>(R.id.etRadius).setText("2")
        filter.findViewById<View>(R.id.btnFilters).performClick()
        idle()
        // Waiting for exactly two rows checks that the filter applied the typed radius and not a
        // default one.
        waitFor("the locations within 2 km") { titles(screen).size == 2 }
        assertEquals(listOf("Filijala Sarajevo - Centar", "Bankomat SCC"), titles(screen))

        val reopened = openFilter(activity, screen)
        // Reopening must restore both the radius mode and the typed value, so the filter's state
        // outlives the screen.
        assertEquals(View.VISIBLE, reopened.findViewById<View>(R.id.radiusLayout).visibility)
        assertEquals("2", reopened.findViewById<EditText>(R.id.etRadius).text.toString())

        reopened.findViewById<View>(R.id.tvClearFilter).performClick() // then back: the map fetches unfiltered
        reopened.findViewById<View>(R.id.imgBack).performClick()
        idle()
        // After the filter is cleared and the screen left, the list must grow back to three.
        waitFor("the unfiltered locations") { titles(screen).size == 3 }
    }

    @Test
    fun withoutLocationPermissionTheMapShowsTheDefaultPlaceWithoutDistances() {
        // With fine location denied, the screen must ask for permission itself; the test then
        // feeds a denial of both fine and coarse back to the activity.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = preLogin()
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_location
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        val screen = (shown(activity) as MapsFragment).requireView()
        waitFor("the locations") { screen.findViewById<RecyclerView>(R.id.rvContainer).adapter != null }
        // Without a fix, the list shows the same three Sarajevo locations as the city filter.
        assertEquals(listOf("Filijala Sarajevo - Centar", "Bankomat SCC", "Bankomat Ilidža"), titles(screen))
        // Every subtitle is empty because no distance can be measured without a position.
        assertTrue(rows(screen).all { it.findViewById<TextView>(R.id.tvSubtitle).text.isEmpty() })
    }

    @Test
    fun locationDetailsShowHoursAndOfferCallAndDirections() {
        val (activity, screen) = locations()
        rows(screen)[0].performClick()
        idle()
        val details = (shown(activity) as MapDetailsFragment).requireView()
        fun text(id: Int) = details.findViewById<TextView>(id).text.toString()
        assertEquals("Filijala Banja Luka", text(R.id.tvName))
        assertEquals("Kralja Petra I Karađorđevića 18", text(R.id.tvAddress))
        assertEquals("Banja Luka", text(R.id.tvCity))
        assertEquals(String.format(app.getString(R.string.working_hours_working_days), "08:00", "17:00"),
            text(R.id.tvWorkingHoursWorkingDays))

        details.findViewById<View>(R.id.btnCall).performClick()
        // The call button starts a chooser-style intent that wraps the dial intent in
        // EXTRA_INTENT, so the dial intent is unwrapped from it.
        val dial = nextStarted()!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:${app.getString(R.string.contact2)}", dial.dataString)

        details.findViewById<View>(R.id.btnDirections).performClick()
        val directions = nextStarted()!!
        // Kotlin prints 17.1910 as 17.191, so the navigation URI carries the branch's coordinates
        // without the trailing zero.
        assertEquals("google.navigation:q=44.7722,17.191", directions.dataString)
        assertEquals("com.google.android.apps.maps", directions.`package`)
    }

    @Test
    fun signedInTheMoreMenuOpensTheLocationsWithABackButton() {
        val postLogin = signedIn()
        postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_more
        idle()
        val menu = postLogin.findViewById<RecyclerView>(R.id.rvContainer)
        // The row is located by the item id 32 in the menu data rather than by a fixed position.
        val position = MenuRepository.getData(postLogin, 5).listItems.indexOfFirst { it.id == 32 }
        menu.scrollToPosition(position)
        // Scrolling alone does not bind the holder in a test without real layout, so the menu is
        // laid out the same way rows() does it.
        menu.measure(0, 0); menu.layout(0, 0, 1080, 20000)
        menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        val maps = postLogin.supportFragmentManager.findFragmentById(R.id.fragment_container) as MapsFragment
        val screen = maps.requireView()
        // Opened from the menu, the locations screen shows a back button, which the tab version is
        // not checked for.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.imgBack).visibility)
        waitFor("the locations") { screen.findViewById<RecyclerView>(R.id.rvContainer).adapter != null }
        rows(screen)[0].performClick()
        idle()
        val details = postLogin.supportFragmentManager.findFragmentById(R.id.fragment_container) as MapDetailsFragment
        details.requireView().findViewById<View>(R.id.imgBack).performClick()
        idle()
        // Back from the details must return the very same MapsFragment instance, not a new one.
        assertEquals(maps, postLogin.supportFragmentManager.findFragmentById(R.id.fragment_container))
    }
}
