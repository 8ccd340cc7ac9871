/*
 * FileProvider whose shared paths come from the mobrix_file_paths XML resource.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.utils

import androidx.core.content.FileProvider
import ba.raiffeisenbank.mobile.chat.brarotro.R

class MobrixChatFileProvider : FileProvider(R.xml.mobrix_file_paths)
