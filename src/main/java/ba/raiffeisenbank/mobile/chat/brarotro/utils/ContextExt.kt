/*
 * Context helpers: one walks the wrapper chain to find the hosting activity, the other creates a
 * cache file and exposes it through a content URI.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.utils

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * Unwraps ContextWrapper layers until a FragmentActivity appears; returns null if the chain ends
 * first.
 */
internal val Context.activity: FragmentActivity? get() {
	var context = this
	while (context is ContextWrapper) {
		if (context is FragmentActivity) {
			return context
		}
		context = context.baseContext
	}
	return null
}

fun Context.createTempPictureUri(
	fileName: String = "picture_${System.currentTimeMillis()}",
	fileExtension: String = ".png",
): Uri {
	val authority = "${packageName}.provider"
	val imagePath = File.createTempFile(
		fileName,
		fileExtension,
		cacheDir
	).apply { createNewFile() }
	return FileProvider.getUriForFile(applicationContext, authority, imagePath)
}
