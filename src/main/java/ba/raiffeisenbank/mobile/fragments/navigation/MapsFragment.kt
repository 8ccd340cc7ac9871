/*
 * Shows bank branches and ATMs as map markers and as a switchable list, both fetched around the
 * user's position. When the map is ready, location permission is checked. The last known location,
 * or a fixed fallback, centres the camera and triggers the first geolocation request, and periodic
 * updates then keep userLocation current. Each network response goes through callback, which
 * rebuilds the markers and the list adapter together and reapplies the branch/ATM visibility
 * flags. Filter choices arrive as sticky EventBus events and trigger a refetch. Taps on markers,
 * info windows or list rows open details through the host activity, chosen by the postLogin
 * argument.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ToggleButton

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.adapters.location.BankLocationsAdapter
import ba.raiffeisenbank.mobile.adapters.location.GeoLocationInfoWindowAdapter
import ba.raiffeisenbank.mobile.adapters.location.events.OnAvailableBankLocationClickEventListener
import ba.raiffeisenbank.mobile.adapters.location.events.OnMapFilter
import ba.raiffeisenbank.mobile.adapters.location.events.OnMapFilterRecreate
import ba.raiffeisenbank.mobile.eventBus.OnMapFilterClear
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.extensions.replaceFragment
import ba.raiffeisenbank.mobile.models.BankLocationInfo
import ba.raiffeisenbank.mobile.models.MapFilter
import ba.raiffeisenbank.mobile.models.MapMarkerInfo
import ba.raiffeisenbank.mobile.models.MapMarkerType
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is itself the listener for the map, its markers and info windows, the toggle
 * buttons and clicks, the list adapter and the geolocation network call, so all these paths meet
 * in this one instance.
 */
class MapsFragment : Fragment(), OnMapReadyCallback, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, OnMarkerClickListener,
    OnInfoWindowClickListener, OnAvailableBankLocationClickEventListener,
    NetworkCallback<Api.GetGeoLocationsResp> {
    private lateinit var itemView: View
    private var mMap: GoogleMap? = null
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    private var userLocation: Location? = null
    /**
     * Fallback position used when no last location is available, the lookup fails or fine location
     * is denied.
     */
    private val defaultLocation = Location("").apply {
        latitude = 43.854787
        longitude = 18.398232
    }
    private var locationCallback: LocationCallback? = null

    private var mBankLocationsAdapter: BankLocationsAdapter? = null
    /**
     * Inverse of the toggleAtm checked state; both hide flags start false, so every marker and row
     * is shown until a toggle changes.
     */
    private var hideAtm = false
    private var hideBranch = false
    /**
     * Read from the arguments in onCreateView; decides whether the host activity is cast to
     * PostLoginActivity or PreLoginActivity and whether imgBack is shown.
     */
    private var isPostLogin = false
    /**
     * Markers from the latest response, in the same order as the list entries. Entries are
     * nullable because addMarker through mMap?. yields null before the map exists. A non-empty
     * list also tells addUserMarker that results already arrived.
     */
    private val mMarkerList: ArrayList<Marker?> = arrayListOf()
    /**
     * Lazy, so the same SupportMapFragment instance is both placed in the layout and asked for its
     * map.
     */
    private val mapFragment: SupportMapFragment by lazy {
        SupportMapFragment()
    }
    /**
     * Last filter received from the filter screen; null means unfiltered. It is reposted when the
     * filter button is tapped so that screen can restore it.
     */
    private var mapFilter: MapFilter? = null

    companion object {
        const val postLogin = "postLogin"

        /**
         * The flag goes into the arguments Bundle rather than a field, because the framework
         * restores arguments when the fragment is recreated.
         */
        fun newInstance(isPostLogin: Boolean = false): MapsFragment {
            return MapsFragment()
                .also {
                    val args = Bundle()
                    args.putBoolean(postLogin, isPostLogin)
                    it.arguments = args
                }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without arguments isPostLogin keeps its default false, which selects the pre-login host.
        arguments?.let {
            isPostLogin = it.getBoolean(postLogin)
        }
        itemView = inflater.inflate(R.layout.fragment_maps, container, false)

        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        if (isPostLogin) {
            itemView.findViewById<ImageView>(R.id.imgBack).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.imgBack).visibility = View.GONE
        }
        // Created here because the onMapReady path reads this lateinit field and getMapAsync is
        // only called afterwards in initValues.
        fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(itemView.context)
        // Inside initNavigationToggle, toggleMap is checked before its listener is attached, so
        // the initial state does not fire onCheckedChanged.
        initNavigationToggle()
        initValues()
        initListeners()
        return itemView
    }

    override fun onDestroyView() {
        // Updates are stopped before the view goes away because the location callback keeps
        // writing userLocation.
        stopLocationUpdates()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Subscribers receive events only between onResume and onPause. Any sticky filter event
        // posted while another screen was in front is delivered right after this register call.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    private fun initValues() {
        // Puts the map fragment into the fragmentMap container, then requests the map
        // asynchronously; the rest of the setup continues in onMapReady.
        replaceFragment(mapFragment, R.id.fragmentMap)
        mapFragment.getMapAsync(this)
    }

    private fun initNavigationToggle() {
        itemView.findViewById<ToggleButton>(R.id.toggleMap).isChecked = true
        itemView.findViewById<ToggleButton>(R.id.toggleMap).setOnCheckedChangeListener(this)
        itemView.findViewById<ToggleButton>(R.id.toggleList).setOnCheckedChangeListener(this)
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgFilter).setOnClickListener(this)
        itemView.findViewById<ConstraintLayout>(R.id.listContainer).setOnClickListener(this)
        itemView.findViewById<ToggleButton>(R.id.toggleAtm).setOnCheckedChangeListener(this)
        itemView.findViewById<ToggleButton>(R.id.toggleBranches).setOnCheckedChangeListener(this)
    }

    // Maps logic
    override fun onMapReady(gmap: GoogleMap) {
        // mMap stays null until here, so earlier calls through mMap?. do nothing.
        mMap = gmap
        mMap!!.uiSettings.isMapToolbarEnabled = false
        mMap!!.setOnMarkerClickListener(this)
        // Info window content comes from GeoLocationInfoWindowAdapter, which is given this
        // fragment.
        mMap!!.setInfoWindowAdapter(GeoLocationInfoWindowAdapter(this))
        mMap!!.setOnInfoWindowClickListener(this)
        enableMyLocationIfPermitted()
    }

    @SuppressLint("MissingPermission")
    private fun enableMyLocationIfPermitted() {
        // Without fine permission, fine and coarse access are both requested. The launcher result
        // calls this method again on grant, and this time the else branch runs.
        if (context == null || ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission to access the location is missing, request it
            requestSinglePermissions.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        } else {
            // Access to the location has been granted to the app.
            mMap?.isMyLocationEnabled = true
            // lastLocation may deliver null; userLocation then stays null (so no distances are
            // shown) and the camera goes to the fallback. The failure path does the same, and both
            // paths start periodic updates.
            fusedLocationProviderClient.lastLocation.addOnSuccessListener { location: Location? ->
                userLocation = location
                addUserMarker(userLocation ?: defaultLocation)
                requestLocationUpdates()
            }.addOnFailureListener {
                addUserMarker(userLocation ?: defaultLocation)
                requestLocationUpdates()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        // A new callback replaces the stored one; it only refreshes userLocation and moves neither
        // the camera nor the markers.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Handle location updates
                userLocation = locationResult.lastLocation
            }
        }
        // Updates start if either fine or coarse permission is granted; only when both are missing
        // does the method return without requesting.
        if (ActivityCompat.checkSelfPermission(
                itemView.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                itemView.context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        try {
            // Asks for a fix every 20000 ms (20 s) at high accuracy priority.
            val locationRequest = LocationRequest.Builder(
                20000L
            )
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .build()
            // Results are delivered on the main looper, so userLocation is written on the same
            // thread that reads it for distances and details.
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest, locationCallback!!,
                Looper.getMainLooper()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopLocationUpdates() {
        // Nothing to remove if updates were never started, e.g. permission was denied.
        if (locationCallback == null) {
            return
        }
        fusedLocationProviderClient.removeLocationUpdates(locationCallback!!)
    }

    /**
     * Launcher for the fine location permission request, registered in registerForActivityResult
     */
    private val requestSinglePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.entries.forEach {
                // Only the fine-location entry is acted on. A grant re-enters
                // enableMyLocationIfPermitted, which now takes the granted branch; a denial
                // centres on the fallback and fetches locations around it.
                if (it.key == Manifest.permission.ACCESS_FINE_LOCATION) {
                    if (it.value) {
                        enableMyLocationIfPermitted()
                    } else {
                        addUserMarker(defaultLocation)
                        Log.i(
                            "AccountFragment",
                            "ACCESS_FINE_LOCATION permission denied"
                        )
                    }
                }
            }
        }

    /**
     * On an error string or null items the response is dropped and the previous markers and list
     * stay as they are.
     */
    override fun callback(error: String, items: Api.GetGeoLocationsResp?) {
        if (error.isNotEmpty() || items == null) return
        if (activity != null) {
            // The rebuild is posted to the main looper with zero delay, so it runs on the main
            // thread after the current message. The activity check is made only before posting.
            Handler(Looper.getMainLooper()).postDelayed({
                // Old markers are removed first so that a refetch, e.g. after a filter change,
                // replaces the pins instead of adding to them.
                if (mMarkerList.isNotEmpty()) {
                    mMarkerList.forEach { it?.remove() }
                    mMarkerList.clear()
                }
                val bankLocationInfo = arrayListOf<BankLocationInfo>()
                items.listList.forEach { location ->
                    var marker: Marker? = null
                    // Branch pins get zIndex 1 and so draw above ATM pins at the default zIndex 0.
                    // ATM pins are anchored at 20% across and 80% down the icon instead of the
                    // default anchor.
                    if (location.hasBranchType()) {
                        marker = mMap?.addMarker(
                            MarkerOptions()
                                .position(LatLng(location.latitude, location.longitude))
                                .icon(
                                    BitmapDescriptorFactory.fromResource(
                                        R.drawable.map_pin_branch
                                    )
                                )
                                .zIndex(1F)
                        )
                    } else {
                        marker = mMap?.addMarker(
                            MarkerOptions()
                                .position(LatLng(location.latitude, location.longitude))
                                .icon(
                                    BitmapDescriptorFactory.fromResource(
                                        R.drawable.map_pin_atm
                                    )
                                )
                                .anchor(0.2F, 0.8F)
                        )
                    }
                    marker?.title = location.name
                    // The tag holds the type and the serialized location; filterExistingMarkers
                    // reads the type and onInfoWindowClick reads the bytes.
                    marker?.tag = MapMarkerInfo(
                        if (location.hasBranchType()) MapMarkerType.TYPE_BRANCH else MapMarkerType.TYPE_ATM,
                        location.toByteArray()
                    )
                    // Null markers are added too, keeping the marker list aligned one to one with
                    // the list entries.
                    mMarkerList.add(marker)

                    // Stays empty when no user location is known yet, so the list row shows no
                    // distance.
                    var distanceToLocation: String = ""
                    val result = FloatArray(1)
                    if (userLocation != null) {
                        // distanceBetween writes metres into result[0]; dividing by 1000 gives
                        // kilometres, e.g. 2500 m becomes 2.5, which is then formatted with the
                        // map_list_distance_to string.
                        Location.distanceBetween(
                            userLocation?.latitude ?: 0.0,
                            userLocation?.longitude ?: 0.0,
                            location.latitude,
                            location.longitude,
                            result
                        )
                        distanceToLocation =
                            String.format(
                                requireContext().getString(R.string.map_list_distance_to),
                                result[0] / 1000
                            )
                    }
                    if (location.hasBranchType()) {
                        bankLocationInfo.add(
                            BankLocationInfo(
                                MapMarkerType.TYPE_BRANCH,
                                R.drawable.ic_branch_list,
                                location.name,
                                distanceToLocation,
                                location.toByteArray()
                            )
                        )
                    } else {
                        bankLocationInfo.add(
                            BankLocationInfo(
                                MapMarkerType.TYPE_ATM,
                                R.drawable.ic_atm_list,
                                location.name,
                                distanceToLocation,
                                location.toByteArray()
                            )
                        )
                    }
                }
                // A new adapter is built for every response, with this fragment as its row click
                // listener.
                mBankLocationsAdapter = BankLocationsAdapter(bankLocationInfo).also {
                    it.setOnLocationClickListener(this)
                }

                itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
                    LinearLayoutManager(itemView.context)
                itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter =
                    mBankLocationsAdapter
                // Applies the current branch/ATM toggles to the new markers and list, so a refetch
                // keeps the user's visibility choice.
                filterExistingMarkers()
            }, 0)
        }
    }

    private fun addUserMarker(userLocation: Location = defaultLocation) {
        // Locations are fetched only while no markers exist, so later calls just move the camera.
        if (mMarkerList.isEmpty())
            APIClient.getGeolocations(
                null,
                userLocation.latitude,
                userLocation.longitude,
                this
            )

        // Centres on the given point at zoom level 15.
        val pos = CameraPosition.Builder()
            .target(
                LatLng(
                    userLocation.latitude,
                    userLocation.longitude
                )
            )
            .zoom(15F)
            .build();
        mMap?.animateCamera(CameraUpdateFactory.newCameraPosition(pos))
    }

    private fun filterExistingMarkers() {
        // Each marker is shown unless its type's hide flag is set. Markers of any other type are
        // left unchanged.
        if (!mMarkerList.isNullOrEmpty()) {
            mMarkerList.forEach { marker ->
                val mapMarkerInfo =
                    marker?.tag as MapMarkerInfo

                when (mapMarkerInfo.type) {
                    MapMarkerType.TYPE_BRANCH -> {
                        marker!!.isVisible = !hideBranch
                    }

                    MapMarkerType.TYPE_ATM -> {
                        marker!!.isVisible = !hideAtm
                    }

                    else -> {}
                }
            }
        }
        // The list is filtered with the same two flags, keeping list and map consistent.
        mBankLocationsAdapter?.filterExistingList(hideBranch, hideAtm)
        // The empty-state text shows only when an adapter exists and has zero items, so it stays
        // hidden before the first response.
        itemView.findViewById<AppCompatTextView>(R.id.tvNoLocations).visibility =
            if (mBankLocationsAdapter != null && mBankLocationsAdapter?.itemCount == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Returning true consumes the click, so the map's default handling does not run. This method
     * shows the info window itself and pans to the marker without changing the zoom.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        marker.showInfoWindow()
        mMap?.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
        return true
    }

    /**
     * A list row carries the same serialized location bytes as the marker tag, so both paths open
     * the same details.
     */
    override fun onAvailableBankLocationClickEventListener(account: BankLocationInfo) {
        openMapDetails(account.details)
    }

    override fun onInfoWindowClick(marker: Marker) {
        val markerInfo = (marker.tag as MapMarkerInfo)
        openMapDetails(markerInfo.details)
    }

    /**
     * User coordinates are passed as [latitude, longitude], or null when no location is known yet.
     */
    private fun openMapDetails(info: ByteArray) {
        val userLocationArr = if (userLocation != null) {
            doubleArrayOf(userLocation?.latitude ?: 0.0, userLocation?.longitude ?: 0.0)
        } else null
        // The cast assumes the host type matches isPostLogin; imgBack visibility is set the same
        // way as in onCreateView.
        if (isPostLogin) {
            itemView.findViewById<ImageView>(R.id.imgBack).visibility = View.VISIBLE
            (activity as PostLoginActivity).openMapDetailsFragment(info, userLocationArr)
        } else {
            itemView.findViewById<ImageView>(R.id.imgBack).visibility = View.GONE
            (activity as PreLoginActivity).openMapDetailsFragment(info, userLocationArr)
        }
    }

    override fun onClick(v: View) {
        // Views are matched by comparing the clicked view with the ones found again in itemView.
        when (v) {
            itemView.findViewById<ImageView>(R.id.imgBack) -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            itemView.findViewById<ImageView>(R.id.imgFilter) -> {
                // The previous filter is posted sticky before the filter screen opens, so that
                // screen can pick it up and restore its state.
                if (mapFilter != null) {
                    EventBus.getDefault().postSticky(OnMapFilterRecreate(mapFilter!!))
                }
                // The filter screen receives the current branch and ATM toggle states.
                if (isPostLogin){
                    itemView.findViewById<ImageView>(R.id.imgBack).visibility = View.VISIBLE
                    (activity as PostLoginActivity).openMapFilterFragment(
                        itemView.findViewById<ToggleButton>(R.id.toggleBranches).isChecked,
                        itemView.findViewById<ToggleButton>(R.id.toggleAtm).isChecked
                    )
                }else{
                    itemView.findViewById<ImageView>(R.id.imgBack).visibility = View.GONE
                    (activity as PreLoginActivity).openMapFilterFragment(
                        itemView.findViewById<ToggleButton>(R.id.toggleBranches).isChecked,
                        itemView.findViewById<ToggleButton>(R.id.toggleAtm).isChecked
                    )
                }
            }
        }

    }

    /**
     * toggleMap and toggleList act as a pair with exactly one checked. Checking one unchecks the
     * other, which re-enters this method with isChecked false, finds its partner checked and does
     * nothing. Unchecking the only checked one checks it again.
     */
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        when (buttonView.id) {
            R.id.toggleMap -> {
                if (!isChecked) {
                    if (!itemView.findViewById<ToggleButton>(R.id.toggleList).isChecked) {
                        itemView.findViewById<ToggleButton>(R.id.toggleMap).isChecked = true
                    }
                } else {
                    itemView.findViewById<ToggleButton>(R.id.toggleList).isChecked = false
                    // Map mode shows the branch/ATM filter buttons and hides the list; list mode
                    // does the reverse.
                    itemView.findViewById<LinearLayout>(R.id.filterButtonContainer).visibility =
                        View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.listContainer).visibility =
                        View.GONE
                }
            }

            R.id.toggleList -> {
                if (!isChecked) {
                    if (!itemView.findViewById<ToggleButton>(R.id.toggleMap).isChecked) {
                        itemView.findViewById<ToggleButton>(R.id.toggleList).isChecked = true
                    }
                } else {
                    itemView.findViewById<ToggleButton>(R.id.toggleMap).isChecked = false
                    itemView.findViewById<LinearLayout>(R.id.filterButtonContainer).visibility =
                        View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.listContainer).visibility =
                        View.VISIBLE
                }
            }

            R.id.toggleBranches -> {
                // A checked toggle means that type is shown, so the hide flag is its inverse.
                this.hideBranch = !isChecked
                filterExistingMarkers()
            }

            R.id.toggleAtm -> {
                this.hideAtm = !isChecked
                filterExistingMarkers()
            }
        }
    }

    /**
     * Sticky, so a filter posted while this fragment was paused arrives on register. It is removed
     * at once so it is not delivered again on the next resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onFilterEvent(onMapFilter: OnMapFilter) {
        EventBus.getDefault().removeStickyEvent(onMapFilter)
        activity?.let {
            // Swapping the filter icon to its active state is posted to the main looper, and only
            // while an activity is attached.
            Handler(Looper.getMainLooper()).postDelayed({
                itemView.apply {
                    findViewById<ImageView>(R.id.imgFilter).load(R.drawable.ic_filter_on)
                }
            }, 0)
        }
        this.mapFilter = onMapFilter.mapFilter
        // Refetches with the new filter around the current user position; both coordinates are
        // null while no location is known.
        APIClient.getGeolocations(
            mapFilter, userLocation?.latitude, userLocation?.longitude, this
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onFilterClearEvent(onFilterClearEvent: OnMapFilterClear) {
        EventBus.getDefault().removeStickyEvent(onFilterClearEvent)
        this.mapFilter = null
        activity?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                itemView.apply {
                    findViewById<ImageView>(R.id.imgFilter).load(R.drawable.ic_filter_off)
                }
            }, 0)
        }
        APIClient.getGeolocations(
            null, userLocation?.latitude, userLocation?.longitude, this
        )
    }

}
