/*
 * Builds the location filter screen: choose closest, radius or city mode, a radius in kilometres,
 * and branch and ATM criteria. onCreateView requests the city list, attaches listeners, fills
 * default values, and then restores an earlier filter from a sticky event, so restored values
 * overwrite the defaults. The radius seek bar and the radius text field update each other, and two
 * flags stop their listeners, and the toggle listeners, from reacting to programmatic changes.
 * Applying posts a sticky OnMapFilter built from the current widgets. Clearing resets the widgets,
 * and going back afterwards posts a sticky OnMapFilterClear.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.location.events.OnMapFilter
import ba.raiffeisenbank.mobile.adapters.location.events.OnMapFilterRecreate
import ba.raiffeisenbank.mobile.eventBus.OnMapFilterClear
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.setProgressBackgroundColor
import ba.raiffeisenbank.mobile.models.MapFilter
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback

import org.greenrobot.eventbus.EventBus

/**
 * The radius is in kilometres. The seek bar runs from 0 to RADIUS_MAX - RADIUS_MIN, so progress p
 * stands for p + RADIUS_MIN km; for example, progress 9 means 10 km.
 */
private const val RADIUS_MIN = 1
private const val RADIUS_DEFAULT = 10
private const val RADIUS_MAX = 100

class MapFilterFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, NetworkCallback<Api.GetCityLocationsResp> {

    private lateinit var itemView: View
    /**
     * False only while uncheckLocationToggle unchecks toggles in code, so onCheckedChanged does
     * not re-check them.
     */
    private var isUserInput = true
    /**
     * False while the seek bar or the clamp writes into etRadius, so the text watcher ignores that
     * write and does not push back into the seek bar.
     */
    private var isUserInputEt = true
    /**
     * Filter mode code: 1 is city, 2 is radius and 3 is closest. checkForFilter reads the same
     * codes back from a saved filter.
     */
    private var selectedView = 3
    private var showBranch = true
    private var showAtm = true
    /**
     * Holds the restored city name until the city list arrives in callback, since the city spinner
     * has no items before then.
     */
    private var cityFromFilter: String? = null
    /**
     * Set by the clear-filter link. It is only read by the back button, which posts the clear
     * event.
     */
    private var filterCleared = false
    /**
     * Lazy because it needs itemView's context, so its first use must come after onCreateView has
     * inflated the view.
     */
    private val errorColor by lazy { ContextCompat.getColorStateList(itemView.context, R.color.materialRed) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_map_filter, container, false)
        // The city list arrives later through callback, so the city spinner is filled after
        // everything else below has run.
        APIClient.getCities(this)
        initListeners()
        showBranch = arguments?.getBoolean("showBranch") ?: true
        showAtm = arguments?.getBoolean("showAtm") ?: true
        initDefaultValues(showBranch, showAtm)
        // Runs after the defaults and listeners are in place, so restored toggles go through
        // onCheckedChanged and restored radius text goes through the text watcher.
        checkForFilter()

        return itemView
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnFilters).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvClearFilter).setOnClickListener(this)
        itemView.findViewById<ToggleButton>(R.id.toggleClosest).setOnCheckedChangeListener(this)
        itemView.findViewById<ToggleButton>(R.id.toggleRadius).setOnCheckedChangeListener(this)
        itemView.findViewById<ToggleButton>(R.id.toggleCity).setOnCheckedChangeListener(this)
    }

    private fun initDefaultValues(showBranch: Boolean, showAtm: Boolean) {
        // The checked-change listeners are already attached, so this goes through
        // onCheckedChanged: the radius and city layouts are hidden and selectedView is set to 3.
        itemView.findViewById<ToggleButton>(R.id.toggleClosest).isChecked = true

        itemView.findViewById<AppCompatSeekBar>(R.id.sbRadius).max = RADIUS_MAX - RADIUS_MIN
        itemView.findViewById<AppCompatSeekBar>(R.id.sbRadius).progress = RADIUS_DEFAULT - RADIUS_MIN
        itemView.findViewById<AppCompatSeekBar>(R.id.sbRadius).setProgressBackgroundColor(null)
        itemView.findViewById<EditText>(R.id.etRadius).setText(RADIUS_DEFAULT.toString())
        itemView.findViewById<AppCompatSeekBar>(R.id.sbRadius).setOnSeekBarChangeListener(this)
        itemView.findViewById<EditText>(R.id.etRadius).afterTextChanged {
            // The radius text drives the seek bar. A valid number moves the bar to value -
            // RADIUS_MIN and enables the apply button; blank or below-minimum input colours the
            // bar as an error and disables the button.
            if (isUserInputEt) {
                if (it.isNotBlank()) {
                    // For example, typing 150 rewrites the field to 100 with the watcher muted, so
                    // the bar position below is read from the rewritten text, not from the typed
                    // value.
                    if (it.toInt() > RADIUS_MAX) {
                        isUserInputEt = false
                        itemView.findViewById<EditText>(R.id.etRadius).setText(RADIUS_MAX.toString())
                        isUserInputEt = true
                    }
                    itemView.findViewById<AppCompatSeekBar>(R.id.sbRadius).progress =
                        itemView.findViewById<EditText>(R.id.etRadius).text.toString().toInt() - RADIUS_MIN
                    // This uses the typed value, so 0 still takes the error path even though the
                    // bar was moved using the field text.
                    if (it.toInt() < RADIUS_MIN) {
                        itemView.findViewById<AppCompatSeekBar>(R.id.sbRadius).setProgressBackgroundColor(errorColor)
                        itemView.findViewById<Button>(R.id.btnFilters).isEnabled = false
                    } else {
                        itemView.findViewById<AppCompatSeekBar>(R.id.sbRadius).setProgressBackgroundColor(null)
                        itemView.findViewById<Button>(R.id.btnFilters).isEnabled = true
                    }
                } else {
                    itemView.findViewById<AppCompatSeekBar>(R.id.sbRadius).setProgressBackgroundColor(errorColor)
                    itemView.findViewById<Button>(R.id.btnFilters).isEnabled = false
                }
            }
        }

        // Spinners of a hidden section are never given adapters; clearFilter resets them only
        // under the same flags.
        if (showBranch) {
            initSpinner(itemView.findViewById(R.id.spinnerBranchType), resources.getStringArray(R.array.branch_type_array).toList())
            initSpinner(itemView.findViewById(R.id.spinnerBranchService), resources.getStringArray(R.array.branch_service_array).toList())
        } else {
            itemView.findViewById<CardView>(R.id.branchTypeSearchCard).visibility = View.GONE
            itemView.findViewById<CardView>(R.id.branchServiceSearchCard).visibility = View.GONE
        }

        if (showAtm) {
            initSpinner(itemView.findViewById(R.id.spinnerAtmService), resources.getStringArray(R.array.atm_service_array).toList())
        } else {
            itemView.findViewById<CardView>(R.id.atmTypeSearchCard).visibility = View.GONE
            itemView.findViewById<CardView>(R.id.atmServiceSearchCard).visibility = View.GONE
        }
    }

    private fun checkForFilter() {
        // The sticky filter is taken and removed, so it is restored only once and a later open of
        // this screen starts from the defaults.
        EventBus.getDefault().getStickyEvent(OnMapFilterRecreate::class.java)?.let { onMapFilterRecreate ->
            EventBus.getDefault().removeStickyEvent(onMapFilterRecreate)
            onMapFilterRecreate.mapFilter.let { filter ->
                when (filter.view) {
                    // Checking the toggle goes through onCheckedChanged, which shows the matching
                    // layout and sets selectedView.
                    1 -> itemView.findViewById<ToggleButton>(R.id.toggleCity).isChecked = true
                    2 -> itemView.findViewById<ToggleButton>(R.id.toggleRadius).isChecked = true
                    3 -> itemView.findViewById<ToggleButton>(R.id.toggleClosest).isChecked = true
                }
                // The saved radius is in metres. For example, 10000.0 becomes the text 10, which
                // the text watcher turns into seek bar progress 9.
                filter.radius?.let { radius ->
                    itemView.findViewById<EditText>(R.id.etRadius).setText((radius.toInt() / 1000).toString())
                }
                // Applied later in callback, once the city spinner has items.
                cityFromFilter = filter.city
                filter.branchType?.let { branchType ->
                    itemView.findViewById<Spinner>(R.id.spinnerBranchType).setSelection(branchType)
                }
                // The saved branch service is one less than its spinner position because position
                // 0 is excluded when the filter is built. Service 0 is therefore restored to
                // position 1. Branch type and ATM service use their positions unchanged.
                filter.branchService?.let { branchService ->
                    itemView.findViewById<Spinner>(R.id.spinnerBranchService).setSelection(branchService + 1)
                }
                // Type 0 checks only indoor and type 1 only outdoor. Any other value, including
                // null, checks both, which getAtmType turns back into null.
                when (filter.atmType) {
                    0 -> {
                        itemView.findViewById<CheckBox>(R.id.cbIndoor).isChecked = true
                        itemView.findViewById<CheckBox>(R.id.cbOutdoor).isChecked = false
                    }
                    1 -> {
                        itemView.findViewById<CheckBox>(R.id.cbIndoor).isChecked = false
                        itemView.findViewById<CheckBox>(R.id.cbOutdoor).isChecked = true
                    }
                    else -> {
                        itemView.findViewById<CheckBox>(R.id.cbIndoor).isChecked = true
                        itemView.findViewById<CheckBox>(R.id.cbOutdoor).isChecked = true
                    }
                }
                filter.atmService?.let { atmService ->
                    itemView.findViewById<Spinner>(R.id.spinnerAtmService).setSelection(atmService)
                }
            }
        }
    }

    companion object {
        fun newInstance(showBranch: Boolean, showAtm: Boolean) =
            MapFilterFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("showBranch", showBranch)
                    putBoolean("showAtm", showAtm)
                }
            }
    }

    override fun onClick(view: View) {
        when (view) {
            itemView.findViewById<ImageView>(R.id.imgBack) -> {
                // The clear event is only posted when the user leaves through the back icon.
                // Clearing and then applying sends just the new OnMapFilter.
                if (filterCleared) {
                    EventBus.getDefault().postSticky(OnMapFilterClear())
                }
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Builds the filter in argument order: mode, radius only in radius mode, city name
            // only in city mode, then branch type, branch service, ATM type and ATM service. A
            // spinner at position 0 gives null, and branch service subtracts one from its
            // position.
            itemView.findViewById<Button>(R.id.btnFilters) -> {
                // The seek bar counts kilometres from 1; the filter radius is in metres
                EventBus.getDefault().postSticky(
                    OnMapFilter(
                        MapFilter(
                            selectedView,
                            if (selectedView == 2) itemView.findViewById<AppCompatSeekBar>(R.id.sbRadius).progress.plus(RADIUS_MIN).times(1000).toDouble() else null,
                            if (selectedView == 1) itemView.findViewById<Spinner>(R.id.spinnerCity).selectedItem as String? else null,
                            itemView.findViewById<Spinner>(R.id.spinnerBranchType).selectedItemPosition.let { if (it > 0) it else null },
                            itemView.findViewById<Spinner>(R.id.spinnerBranchService).selectedItemPosition.let { if (it > 0) it - 1 else null },
                            getAtmType(), itemView.findViewById<Spinner>(R.id.spinnerAtmService).selectedItemPosition.let { if (it > 0) it else null }
                        )
                    )
                )
                // Leaves the screen right after posting; the sticky event stays available to
                // whoever reads it later.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            itemView.findViewById<TextView>(R.id.tvClearFilter) -> {
                // Only the widgets are reset here. Nothing is posted until the back icon is
                // pressed.
                clearFilter()
                filterCleared = true
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView) {
            // The three toggles act as a radio group: checking one unchecks the others, switches
            // which layouts show and sets selectedView.
            itemView.findViewById<ToggleButton>(R.id.toggleClosest) -> {
                if (isChecked) {
                    uncheckLocationToggle(closest = false, radius = true, city = true)
                    itemView.findViewById<ConstraintLayout>(R.id.radiusLayout).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.cityLayout).visibility = View.GONE
                    selectedView = 3
                } else {
                    // A user tap on the toggle that is already checked would uncheck it, so it is
                    // checked again and one mode always stays selected.
                    if (isUserInput) {
                        buttonView?.isChecked = true
                    }
                }
            }
            itemView.findViewById<ToggleButton>(R.id.toggleRadius) -> {
                if (isChecked) {
                    uncheckLocationToggle(closest = true, radius = false, city = true)
                    itemView.findViewById<ConstraintLayout>(R.id.radiusLayout).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(R.id.cityLayout).visibility = View.GONE
                    selectedView = 2
                } else {
                    if (isUserInput) {
                        buttonView?.isChecked = true
                    }
                }
            }
            itemView.findViewById<ToggleButton>(R.id.toggleCity) -> {
                if (isChecked) {
                    uncheckLocationToggle(closest = true, radius = true, city = false)
                    itemView.findViewById<ConstraintLayout>(R.id.radiusLayout).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.cityLayout).visibility = View.VISIBLE
                    selectedView = 1
                } else {
                    if (isUserInput) {
                        buttonView?.isChecked = true
                    }
                }
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags are handled. The text is written as progress + RADIUS_MIN with the
        // watcher muted, and the button is enabled because every bar position is a valid radius.
        if (fromUser) {
            isUserInputEt = false
            when (seekBar) {
                itemView.findViewById<AppCompatSeekBar>(R.id.sbRadius) -> {
                    seekBar?.setProgressBackgroundColor(null)
                    itemView.findViewById<EditText>(R.id.etRadius).setText((progress + RADIUS_MIN).toString())
                    itemView.findViewById<Button>(R.id.btnFilters).isEnabled = true
                }
            }
            isUserInputEt = true
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun callback(error: String, items: Api.GetCityLocationsResp?) {
        // A null response or null list leaves the city spinner empty. The activity check skips the
        // update once the fragment is detached.
        items?.listList?.map { it.name }?.let {
            activity?.let { context ->
                Handler(Looper.getMainLooper()).postDelayed({
                    initSpinner(itemView.findViewById(R.id.spinnerCity), it)
                    // Selects the restored city by its position in the name list just received.
                    cityFromFilter?.let { city ->
                        itemView.findViewById<Spinner>(R.id.spinnerCity).setSelection(it.indexOf(city))
                    }
                }, 0)
            }
        }
    }

    /**
     * Every spinner uses the same item and drop-down layouts; the list is shown in the given
     * order.
     */
    private fun initSpinner(spinner: Spinner, list: List<Any>) {
        ArrayAdapter(itemView.context, R.layout.spinner_item_location, list).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item_location)
            spinner.adapter = this
        }
    }

    /**
     * Exactly one checked box gives 0 for indoor or 1 for outdoor. Both checked or both unchecked
     * give null, meaning no ATM type restriction.
     */
    private fun getAtmType() =
        if (itemView.findViewById<CheckBox>(R.id.cbIndoor).isChecked != itemView.findViewById<CheckBox>(R.id.cbOutdoor).isChecked) {
            if (itemView.findViewById<CheckBox>(R.id.cbIndoor).isChecked) 0 else 1
        } else null

    /**
     * Returns every control to the state initDefaultValues sets and forgets the restored city. The
     * city spinner's current selection is not changed.
     */
    private fun clearFilter() {
        itemView.findViewById<AppCompatSeekBar>(R.id.sbRadius).apply {
            progress = RADIUS_DEFAULT - RADIUS_MIN
            setProgressBackgroundColor(null)
        }
        itemView.findViewById<EditText>(R.id.etRadius).setText(RADIUS_DEFAULT.toString())
        itemView.findViewById<Button>(R.id.btnFilters).isEnabled = true
        // Going through onCheckedChanged, this hides the radius and city layouts and sets
        // selectedView back to 3.
        itemView.findViewById<ToggleButton>(R.id.toggleClosest).isChecked = true
        if (showBranch) {
            itemView.findViewById<Spinner>(R.id.spinnerBranchType).setSelection(0)
            itemView.findViewById<Spinner>(R.id.spinnerBranchService).setSelection(0)
        }
        if (showAtm) {
            itemView.findViewById<Spinner>(R.id.spinnerAtmService).setSelection(0)
            itemView.findViewById<CheckBox>(R.id.cbIndoor).isChecked = true
            itemView.findViewById<CheckBox>(R.id.cbOutdoor).isChecked = true
        }
        cityFromFilter = null
    }

    /**
     * Mutes the re-check guard in onCheckedChanged while unchecking, so these programmatic
     * unchecks stick.
     */
    private fun uncheckLocationToggle(closest: Boolean, radius: Boolean, city: Boolean) {
        isUserInput = false
        if (closest) itemView.findViewById<ToggleButton>(R.id.toggleClosest).isChecked = false
        if (radius) itemView.findViewById<ToggleButton>(R.id.toggleRadius).isChecked = false
        if (city) itemView.findViewById<ToggleButton>(R.id.toggleCity).isChecked = false
        isUserInput = true
    }
}
