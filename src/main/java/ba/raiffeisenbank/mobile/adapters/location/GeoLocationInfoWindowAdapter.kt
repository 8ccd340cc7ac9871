package ba.raiffeisenbank.mobile.adapters.location

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Google map info window adapter, used to display marker information
 *
 * @param context calling context
 */
class GeoLocationInfoWindowAdapter(private val context: Fragment) : GoogleMap.InfoWindowAdapter {

    /**
     * Returning a view here replaces the whole default window, so getInfoContents is not
     * consulted. A fresh view is inflated for every marker shown.
     */
    override fun getInfoWindow(marker: Marker): View {
        val view = context.layoutInflater.inflate(R.layout.dialog_map_info_window, null)
        // Only the marker title is displayed; the snippet is ignored.
        view.findViewById<AppCompatTextView>(R.id.tvInfoWindowTitle).text = marker.title
        return view
    }

    /**
     * Input argument for this method is {@param marker} but we don't need it
     */
    override fun getInfoContents(marker: Marker): View? {
        // This method is not being used since we have custom layout for getting info windows.
        return null
    }
}
