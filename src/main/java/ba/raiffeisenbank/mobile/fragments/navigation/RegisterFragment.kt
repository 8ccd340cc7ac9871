/*
 * Shows the pre-login screen over a muted, looping background video, with one main button whose
 * label and action depend on whether app activation is complete. When activation is complete, the
 * button opens PIN login, or the maintenance screen if the host activity reports maintenance info,
 * or a no-internet dialog that offers the device settings. Otherwise it opens the registration
 * activity. onCreateView must run first because it assigns itemView and prefs, which every later
 * callback reads. The video starts in onCreateView and onResume and stops in onPause.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.app.AlertDialog
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.activities.registration.RegistrationActivity
import ba.raiffeisenbank.mobile.components.FullScreenVideoView
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.network.currency.CurrencyRepository
import ba.raiffeisenbank.mobile.utils.ActivityUtil
import ba.raiffeisenbank.mobile.utils.Prefs

import syrorix.Syrorix

import ly.count.android.sdk.Countly

/**
 * The fragment is its own click listener for the three tappable views and its own prepared
 * listener for the video player.
 */
class RegisterFragment : Fragment(), MediaPlayer.OnPreparedListener,
    View.OnClickListener {

    private lateinit var itemView: View
    private lateinit var prefs: Prefs

    companion object {

        fun newInstance(): RegisterFragment {
            return RegisterFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_register, container, false)
        prefs = Prefs(itemView.context)
        initTexts()
        playVideo()
        initListener()
        return itemView
    }

    override fun onStart() {
        super.onStart()
        // Starts a currency list request, passing null, each time the fragment becomes visible;
        // nothing in this class reads the result.
        CurrencyRepository.getCurrencyList(null)
    }

    private fun initListener() {
        // All three views share this fragment as their listener, and onClick tells them apart by
        // view id.
        itemView.findViewById<ImageView>(R.id.imgInfo)?.setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnRegister)?.setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvForgotPassword)?.setOnClickListener(this)
    }

    private fun playVideo() {

        // If the fragment has no context, the path passed to the video view is null.
        itemView.findViewById<FullScreenVideoView>(R.id.videoBackground)?.setVideoPath(
            context?.let { ActivityUtil.getVideoPath(it) }
        )
        // This registration is what lets onPrepared mute and loop the player once it is ready.
        itemView.findViewById<FullScreenVideoView>(R.id.videoBackground)?.setOnPreparedListener(this)

        itemView.findViewById<FullScreenVideoView>(R.id.videoBackground)?.start()
    }

    private fun initTexts() {
        // Unlike initListener, these lookups use no safe call, so the layout must contain
        // btnRegister and tvForgotPassword.
        if (prefs.isActivationComplete()) {
            itemView.findViewById<Button>(R.id.btnRegister).text = run { getString(R.string.login) }
            itemView.findViewById<TextView>(R.id.tvForgotPassword).visibility = View.VISIBLE
        } else {
            itemView.findViewById<Button>(R.id.btnRegister).text = run { getString(R.string.activate_app) }
            itemView.findViewById<TextView>(R.id.tvForgotPassword).visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgInfo -> {
                // The host activity must be a PreLoginActivity; any other host makes this cast
                // throw.
                val fragment = activity as PreLoginActivity
                fragment.setHelpFragment()
            }
            R.id.btnRegister -> {

                // Activation state is read again at click time rather than taken from the label
                // set by initTexts.
                if (prefs.isActivationComplete()) {

                    val fragment = activity as PreLoginActivity

                    // A null maintenance info allows login; any non-null value sends the user to
                    // the maintenance fragment.
                    if (fragment.getMaintenanceInfo() == null) {
                        // Connectivity is checked only on the login path; the maintenance and
                        // registration branches skip it.
                        if (Syrorix.connectedToNetwork()) {
                            ActivityUtil.openPinActivity(
                                this.activity,
                                PinMode.LOGIN_PIN
                            )
                        } else {
                            val alert =
                                AlertDialog.Builder(itemView.context).apply {
                                    initAlertDialog(
                                        subtitle = getString(R.string.no_internet_message),
                                        confirmTitle = getString(R.string.settings),
                                        cancelTitle = getString(R.string.button_ok),
                                        confirm = {
                                            try {
                                                // A failure to open the system settings is printed
                                                // and swallowed, so the dialog's confirm action
                                                // cannot crash the screen.
                                                val i = Intent(Settings.ACTION_SETTINGS)
                                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                startActivity(i)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    )
                                }
                            alert.show()
                        }
                    } else {
                        val actFragment = activity as PreLoginActivity
                        actFragment.openMaintenanceFragment()
                    }
                } else {
                    val intent = Intent(activity, RegistrationActivity::class.java)
                    intent.putExtra("fragment_position", 1)
                    activity?.startActivity(intent)
                }
            }
            R.id.tvForgotPassword -> {
                // The analytics event is recorded before the browser intent, so it is logged even
                // if opening the link fails.
                Countly.sharedInstance().events()
                    .recordEvent("Reactivation", mutableMapOf("Reactivation" to "HomeScreen"))
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(getString(R.string.access_data_link))
                startActivity(i)
            }
        }
    }

    private fun stopVideo() {
        itemView.findViewById<FullScreenVideoView>(R.id.videoBackground)?.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // Because playVideo also runs in onCreateView, the first display sets the path and starts
        // the video twice: once on create and again on resume.
        playVideo()
    }

    override fun onPause() {
        super.onPause()
        // After stopPlayback the player must be set up again, which onResume does by calling
        // playVideo.
        stopVideo()
    }

    // Background video plays muted and looped
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        // Volume 0 on both channels and looping are set once per prepared player; any exception is
        // printed so the screen keeps working.
        try {
            mediaPlayer.setVolume(0f, 0f)
            mediaPlayer.isLooping = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
