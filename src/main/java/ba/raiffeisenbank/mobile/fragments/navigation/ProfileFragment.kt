/*
 * Shows the signed-in user's profile settings menu and acts on taps on its rows. onCreateView
 * keeps the inflated layout, and onStart builds the list from MenuRepository into a MenuAdapter
 * that reports taps back to this fragment through both listener interfaces. Text rows are routed
 * by item id in onItemClickListener, mostly to PostLoginActivity screens, a bottom dialog, the PIN
 * screen or logout. Switch rows are routed in onSwitchItemClickListener, write to Prefs and often
 * reload the activity. Between onStart and onStop the fragment is registered on the default
 * EventBus for the sticky biometric event.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.menu.MenuAdapter
import ba.raiffeisenbank.mobile.adapters.menu.events.OnSwitchItemClickListener
import ba.raiffeisenbank.mobile.adapters.menu.events.OnTextItemClickListener
import ba.raiffeisenbank.mobile.crypto.PreferenceUtil
import ba.raiffeisenbank.mobile.eventBus.OnProfileBiometricEnabled
import ba.raiffeisenbank.mobile.extensions.initDialogWithCheckbox
import ba.raiffeisenbank.mobile.models.MenuAdapterItem
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.menu.MenuRepository
import ba.raiffeisenbank.mobile.utils.ActivityUtil
import ba.raiffeisenbank.mobile.utils.AuthStatePrefs
import ba.raiffeisenbank.mobile.utils.Prefs
import ba.raiffeisenbank.mobile.utils.recordCountlyEvent
import com.salesforce.marketingcloud.MarketingCloudSdk
import kotlinx.android.synthetic.main.dialog_raiffeisen_invest.view.*
import kotlinx.android.synthetic.main.fragment_profile.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileFragment : Fragment(), OnSwitchItemClickListener, OnTextItemClickListener {
    /**
     * Root view saved in onCreateView; initValues reads it, so onCreateView must have run before
     * onStart.
     */
    private lateinit var itemView: View
    private lateinit var adapter: MenuAdapter
    /**
     * Last switch row tapped, assigned at the top of onSwitchItemClickListener and read by its
     * biometric and push branches.
     */
    private lateinit var menuItem: MenuAdapterItem
    /**
     * Evaluated once, on first access; if the fragment has no context at that moment the value is
     * null and stays null.
     */
    private val prefs: Prefs? by lazy { context?.let { Prefs(it) } }
    /**
     * Logged-in user read once from AuthStatePrefs and dereferenced by the assistant branch of
     * onItemClickListener.
     */
    private val user: Api.LoginResponse? by lazy { AuthStatePrefs.getUser() }

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        itemView = view
        return view
    }

    override fun onStart() {
        super.onStart()
        // The menu and adapter are rebuilt on every start, so a new adapter replaces the previous
        // one each time the fragment becomes visible again.
        initValues()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart; EventBus throws if the same subscriber is
        // registered twice, so every register needs this unregister.
        EventBus.getDefault().unregister(this)
    }

    private fun initValues() {
        with(itemView) {
            // 7 selects the profile menu
            val menuItem = MenuRepository.getData(context, 7)
            tvHeader.text = menuItem.title

            // Both listeners point at this fragment, so every tap on a row ends in one of the two
            // dispatch methods below.
            adapter = MenuAdapter(menuItem.listItems)
            adapter.setTextItemListener(this@ProfileFragment)
            adapter.setSwitchItemListener(this@ProfileFragment)
            rvContainer.layoutManager = LinearLayoutManager(this@ProfileFragment.context)
            rvContainer.adapter = adapter
        }
    }

    override fun onItemClickListener(item: MenuAdapterItem) {
        // Ids with no branch are ignored; the branches that cast activity to PostLoginActivity
        // expect that host.
        when (item.id) {
            140 -> {
                // The dialog offers three fund choices plus cancel.
                val customAlert = AlertDialog.Builder(activity, R.style.QuickPaymentDialogStyle).create()
                val view = layoutInflater.inflate(R.layout.dialog_raiffeisen_invest, null)
                val investCash = view.llInvestCash
                val investEuroBond = view.llInvestEuroBond
                val investBalance = view.llInvestBalance
                val cancelButton = view.llInvestCancel

                // Setting gravity on the dialog's window places it at the bottom of the screen; it
                // is set before show.
                customAlert.window!!.setGravity(Gravity.BOTTOM)
                customAlert.setView(view)
                // Each fund row passes its own fixed code to openFundDetails and then closes the
                // dialog.
                investCash.setOnClickListener {
                    val activity = activity as PostLoginActivity
                    activity.openFundDetails("RICA")
                    customAlert.dismiss()
                }

                investEuroBond.setOnClickListener {
                    val activity = activity as PostLoginActivity
                    activity.openFundDetails("RIEB")
                    customAlert.dismiss()
                }

                investBalance.setOnClickListener {
                    val activity = activity as PostLoginActivity
                    activity.openFundDetails("RIBL")
                    customAlert.dismiss()
                }

               cancelButton.setOnClickListener {
                    customAlert.dismiss()
                }

                customAlert.setCanceledOnTouchOutside(true)
                customAlert.show()
            }
            127 -> {
                val activity = activity as PostLoginActivity
                activity.openProductOffers()
            }
            142 -> {
                val activity = activity as PostLoginActivity
                activity.openRAIA(user!!.givenName,user!!.familyName,user!!.email)
            }
            60 -> {
                recordCountlyEvent("PINChangeClicked")
                ActivityUtil.openPinActivity(activity, PinMode.CHANGE_PIN)
            }
            129 -> {
                val activity = activity as PostLoginActivity
                activity.openP2pAccountList()
            }
            85 -> {
            val activity = activity as PostLoginActivity
            activity.openMessagesList()
            }
            141 -> {
                val activity = activity as PostLoginActivity
                activity.openCardManager()
            }
            116 -> {
                // Only a stored true shows the confirmation dialog; false, or prefs being null,
                // logs out at once.
                if (prefs?.showLogout == true) {
                    val dialog = context?.let { Dialog(it) }
                    // The first lambda logs out and dismisses, the second only dismisses, and the
                    // third inverts the stored showLogout flag each time it runs.
                    dialog?.initDialogWithCheckbox(getString(R.string.logout_popup_title), {
                        ActivityUtil.logout(activity)
                        dialog.dismiss()
                    }, {
                        dialog.dismiss()
                    }, {
                        prefs!!.showLogout = !prefs!!.showLogout
                    })
                    dialog?.show()
                } else {
                    ActivityUtil.logout(activity)
                }
            }
        }
    }

    /**
     * Acts on the new switch state of the tapped row, keyed by id; other ids do nothing.
     */
    override fun onSwitchItemClickListener(item: MenuAdapterItem) {
        menuItem = item
        when (item.id) {
            56 -> {
                // Example: switch on stores "en" and sets the API language to "eng"; switch off
                // stores "bs" and sets "ba". The activity is then reloaded.
                prefs?.language = if (item.switchButton) "en" else "bs"
                if(prefs?.language.equals("en")) APIClient.setLanguage("eng")
                else APIClient.setLanguage("ba")
                ActivityUtil.reload(activity, 3)
            }
            57 -> {
                // The theme is stored as a style resource id, then the activity is reloaded.
                prefs?.colorTheme =
                        if (item.switchButton) R.style.AppThemeBlack else R.style.AppTheme
                ActivityUtil.reload(activity, 3)
            }
            59 -> {
                // On, the flag is stored as true and the PIN screen opens in ENABLE_BIOMETRIC
                // mode; off, the flag is stored as false and the LOGIN_PIN entry in PreferenceUtil
                // is overwritten.
                prefs?.showFingerprint = menuItem.switchButton
                if (prefs?.showFingerprint!!)
                    ActivityUtil.openPinActivity(activity, PinMode.ENABLE_BIOMETRIC)
                else {
                    val preferenceUtil = PreferenceUtil(context)
                    preferenceUtil.setValue("LOGIN_PIN", "")
                }
            }
            87 -> {
                // The preference is saved at once, while the push change runs only inside the
                // requestSdk callback; item and menuItem are the same object here.
                prefs?.showPushNotification = menuItem.switchButton

                MarketingCloudSdk.requestSdk { sdk ->
                    if (item.switchButton) {
                        sdk.pushMessageManager.enablePush()
                    } else {
                        sdk.pushMessageManager.disablePush()
                    }
                }
            }

        }
    }

    /**
     * Being sticky, an event posted while the fragment was stopped is delivered when onStart
     * registers; it arrives on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onProfileBiometricEnabledEvent(event: OnProfileBiometricEnabled) {
        // Removing the sticky event prevents it from being delivered again on every later onStart;
        // the flag is then saved and the activity reloaded.
        EventBus.getDefault().removeStickyEvent(event)
        prefs?.showFingerprint = event.isEnabled
        ActivityUtil.reload(activity, 3)
    }
}
