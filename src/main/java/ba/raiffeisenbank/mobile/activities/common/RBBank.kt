package ba.raiffeisenbank.mobile.activities.common

import android.app.Application

/**
 * The Application class. Its onCreate sets the paths the network layer reads before any APIClient
 * use: dbPath (the native core's data directory) and the external storage path PDFs are written to.
 */
class RBBank : Application() {

    override fun onCreate() {
        super.onCreate()
        dbPath = filesDir.absolutePath
        externalStoragePath = (getExternalFilesDir(null) ?: filesDir).absolutePath
    }

    companion object {
        lateinit var dbPath: String
        private lateinit var externalStoragePath: String

        fun getExternalStoragePath(): String = externalStoragePath
    }
}
