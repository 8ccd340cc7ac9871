// Stand-in for the phone's media scanner, which Robolectric's device lacks (a Robolectric shadow,
// registered in src/test/resources/robolectric.properties): a scan completes at once with the file's URI.
package standin.phone

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

@Implements(MediaScannerConnection::class)
class MediaScanner {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, types: Array<String>?, done: MediaScannerConnection.OnScanCompletedListener?) =
            paths.forEach { done?.onScanCompleted(it, Uri.fromFile(File(it))) }
    }
}
