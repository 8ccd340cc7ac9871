package ba.raiffeisenbank.mobile.activities.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.messaging.center.common.BaseAppCompatActivity
import ba.raiffeisenbank.mobile.utils.ActivityUtil

/**
 * Shown when the server requires an update: its message and a way to the store. Started as the
 * only task, so nothing behind it can be reached.
 */
class ForceUpdateActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)
        findViewById<TextView>(R.id.tvUpdateMessage).text =
            intent.getStringExtra(ActivityUtil.UPDATE_MESSAGE)
        findViewById<Button>(R.id.btnUpdate).setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: Exception) {
                Toast.makeText(this, getString(R.string.no_store_app), Toast.LENGTH_LONG).show()
            }
        }
    }
}
