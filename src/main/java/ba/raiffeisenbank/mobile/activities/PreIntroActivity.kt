/*
 * Plays a muted, looping background video behind two choices: opening the intro pages or skipping
 * straight to PreLoginActivity. On create it wires both text views to onClick and asks for
 * location access. The video path is set and playback started on every resume and stopped on every
 * pause, and onPrepared applies mute and looping once the player is ready.
 */
package ba.raiffeisenbank.mobile.activities

import android.Manifest.permission
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.messaging.center.common.BaseAppCompatActivity
import ba.raiffeisenbank.mobile.components.FullScreenVideoView
import ba.raiffeisenbank.mobile.utils.ActivityUtil
import ba.raiffeisenbank.mobile.utils.Prefs

class PreIntroActivity : BaseAppCompatActivity(), View.OnClickListener,
    MediaPlayer.OnPreparedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_intro)
        setListeners()
        checkLocationPermission()
    }

    override fun onResume() {
        super.onResume()
        playVideo()
    }

    override fun onPause() {
        super.onPause()
        stopVideo()
    }

    private fun setListeners() {
        findViewById<TextView>(R.id.tvMore).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSkip).setOnClickListener(this)
    }

    private fun checkLocationPermission() {
        // Only fine location is checked, but when it is missing both fine and coarse are requested
        // together.
        if (ActivityCompat.checkSelfPermission(
                this,
                permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION),
                20000
            )
        }
    }


    private fun playVideo() {
        findViewById<FullScreenVideoView>(R.id.videoBackground).setVideoPath(ActivityUtil.getVideoPath(this@PreIntroActivity))
        findViewById<FullScreenVideoView>(R.id.videoBackground).setOnPreparedListener(this)
        findViewById<FullScreenVideoView>(R.id.videoBackground).start()
    }

    private fun stopVideo() {
        findViewById<FullScreenVideoView>(R.id.videoBackground).stopPlayback()
    }

    override fun onClick(view: View) {
        // Views are matched by identity against the views looked up again from the layout, so any
        // other view passed in is ignored.
        if (view == findViewById<TextView>(R.id.tvMore)) {
            ActivityUtil.showIntroPage(this)
        } else if (view == findViewById<TextView>(R.id.tvSkip)) {
            // Skipping has the same effect as finishing the intro on first run: the intro flag is
            // cleared, PreLoginActivity opens and this screen closes.
            Prefs(this@PreIntroActivity).setShowIntro(false)
            startActivity(Intent(this@PreIntroActivity, PreLoginActivity::class.java))
            finish()
        }
    }

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        // An exception from the player is printed and swallowed, so a failing call leaves the
        // default volume or looping in place instead of ending the screen.
        try {
            mediaPlayer.setVolume(0F, 0F)
            mediaPlayer.isLooping = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
