/*
 * Shows the details of one location whose data arrives as bytes in the fragment arguments,
 * together with optional user coordinates. onCreateView parses that data first, then starts the
 * embedded map, fills the text views and wires the three buttons. When the map is ready,
 * onMapReady places a location marker and, if coordinates were given, a user marker. Once the map
 * has loaded, it fits the camera around both. Map gestures are turned off, so the map only frames
 * the markers. The call button opens a dialer, and the directions button hands the location to
 * Google Maps navigation.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.replaceFragment
import ba.raiffeisenbank.mobile.network.Api
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions

class MapDetailsFragment : Fragment(), View.OnClickListener, OnMapReadyCallback {
    companion object {
        private const val INFO = "info"
        private const val USER_COORDINATES = "userCoordinates"

        /**
         * Stores the location bytes and the optional user coordinates, read back in onCreateView.
         * The coordinates array is read as index 0 latitude and index 1 longitude, and may be
         * null.
         */
        fun newInstance(info: ByteArray, userCoordinates: DoubleArray?) = MapDetailsFragment().apply {
            arguments = Bundle().apply {
                putByteArray(INFO, info)
                putDoubleArray(USER_COORDINATES, userCoordinates)
            }
        }
    }

    private lateinit var itemView: View
    /**
     * Parsed in onCreateView before initDetails runs, and read again later by onMapReady and the
     * directions click, so it must not be touched before onCreateView.
     */
    private lateinit var info: Api.GeoLocationDetails
    private val mapFragment by lazy { SupportMapFragment() }
    /**
     * Null until onMapReady runs; every use goes through a safe call.
     */
    private var mMap: GoogleMap? = null
    /**
     * Null means no user marker is drawn and the camera bounds hold only the location.
     */
    private var userCoordinates: DoubleArray? = null

    /**
     * Initialize view elements.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_map_details, container, false)
        // The parse has to come before initMap and initDetails, because both the detail views and
        // the later map callback read info.
        info = Api.GeoLocationDetails.parseFrom(arguments?.getByteArray(INFO))
        userCoordinates = arguments?.getDoubleArray(USER_COORDINATES)

        // Initialize map view.
        initMap()

        // Initialize components data.
        initDetails()

        // Initialize components events.
        initListeners()

        return itemView
    }

    /**
     * Prepare map view.
     */
    private fun initMap() {
        // Hands mapFragment to replaceFragment with the fragmentMap container. getMapAsync then
        // calls onMapReady on this fragment once the map can be used.
        replaceFragment(mapFragment, R.id.fragmentMap)
        mapFragment.getMapAsync(this)
    }

    /**
     * Fill the view with data.
     */
    private fun initDetails() {
        itemView.findViewById<TextView>(R.id.tvName).text = info.name
        itemView.findViewById<TextView>(R.id.tvAddress).text = info.address
        itemView.findViewById<TextView>(R.id.tvCity).text = info.city.name

        val workingHours = info.workingHour

        // The working-days format string receives the opening and then the closing time, in that
        // order.
        itemView.findViewById<TextView>(R.id.tvWorkingHoursWorkingDays).text =
            String.format(getString(R.string.working_hours_working_days), workingHours.workWeekOpening, workingHours.workWeekClosing)

        // Just show saturday data if there is for saturday.
        if (workingHours.saturdayOpening.isNotEmpty()) {
            // When saturdayOpening is empty, this view keeps the text the layout gives it. Only
            // the opening time is checked, not saturdayClosing; the Sunday block below works the
            // same way.
            itemView.findViewById<TextView>(R.id.tvWorkingHoursSaturday).text =
                String.format(getString(R.string.working_hours_saturday), workingHours.saturdayOpening, workingHours.saturdayClosing)
        }

        // Just show sunday data if there is for sunday.
        if (workingHours.sundayOpening.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tvWorkingHoursSunday).text =
                String.format(getString(R.string.working_hours_sunday), workingHours.sundayOpening, workingHours.sundayClosing)
        }
    }

    /**
     * Create click listeners.
     */
    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<LinearLayout>(R.id.btnCall).setOnClickListener(this)
        itemView.findViewById<LinearLayout>(R.id.btnDirections).setOnClickListener(this)
    }

    /**
     * Called when map is ready to be used.
     * @param googleMap Google map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // Stored so the marker and camera calls below, and the map-loaded callback, can reach the
        // map.
        mMap = googleMap

        // Disable map manipulation capabilities.
        googleMap.uiSettings?.apply {
            // With scroll, zoom, rotate, toolbar and zoom controls all disabled, the user cannot
            // move the camera, so the bounds fit set later stays as the only view.
            isMapToolbarEnabled = false
            isRotateGesturesEnabled = false
            isScrollGesturesEnabled = false
            isZoomControlsEnabled = false
            isZoomGesturesEnabled = false
        }

        // Create location bounds to make all location to be visible on map.
        val builder = LatLngBounds.builder()

        // Add location marker to map.
        mMap?.addMarker(
            MarkerOptions().position(LatLng(info.latitude, info.longitude))
                .icon(
                    if (info.hasBranchType()) {
                        // The branch pin is used whenever the details carry a branch type;
                        // otherwise the ATM pin is used.
                        BitmapDescriptorFactory.fromResource(R.drawable.map_pin_branch)
                    } else {
                        BitmapDescriptorFactory.fromResource(R.drawable.map_pin_atm)
                    }
                )
        )

        // Include marker position into bounds builder.
        builder.include(
            LatLng(
                info.latitude,
                info.longitude
            )
        )

        // If user location coordinates is available, add user marker on map and move in on top of other markers.
        if (userCoordinates != null) {
            // The zIndex of 2 draws the user pin above the location pin. The 0.5, 0.5 anchor
            // centres the icon on the point instead of pinning it by its bottom edge.
            mMap?.addMarker(
                MarkerOptions().position(
                    LatLng(
                        userCoordinates?.get(0) ?: 0.0,
                        userCoordinates?.get(1) ?: 0.0
                    )
                )
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_user)).zIndex(2.0f)
                    .anchor(0.5f, 0.5f)
            )

            // Include user marker position into bounds builder.
            builder.include(
                LatLng(
                    userCoordinates?.get(0) ?: 0.0,
                    userCoordinates?.get(1) ?: 0.0
                )
            )
        }

        // Move map camera position to make all markers visible.
        mMap?.setOnMapLoadedCallback {
            // Runs only after the map has loaded, because a bounds camera update needs the map
            // view to be laid out. The 200 is padding in pixels around the markers.
            mMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200))
        }
    }

    /**
     * Called when user click on click listener.
     * @param view Clicked view.
     */
    override fun onClick(view: View) {
        when (view) {
            itemView.findViewById<ImageView>(R.id.imgBack) -> requireActivity().onBackPressedDispatcher.onBackPressed()
            // Opens a dialer chooser prefilled with the contact2 number; the chooser title comes
            // from call_number. Dialling is left to the user.
            itemView.findViewById<LinearLayout>(R.id.btnCall) -> startActivity(
                Intent.createChooser(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:${getString(R.string.contact2)}")
                    ),
                    getString(R.string.call_number)
                )
            )
            // Builds a navigation URI from the stored coordinates and limits the intent to the
            // Google Maps package. For example, latitude 43.85 and longitude 18.41 give
            // google.navigation:q=43.85,18.41.
            itemView.findViewById<LinearLayout>(R.id.btnDirections) -> startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        String.format(
                            "google.navigation:q=%s,%s",
                            info.latitude.toString(),
                            info.longitude.toString()
                        )
                    )
                ).setPackage("com.google.android.apps.maps")
            )
        }
    }
}
