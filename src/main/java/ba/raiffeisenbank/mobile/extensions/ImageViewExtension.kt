/*
 * Loads images into ImageView and SquareImageView through Glide from a URL string, a drawable
 * resource ID, Base64 text or raw bytes, optionally cropping them to a circle. Every entry point
 * builds its request with default options from getRequestOptions, so the placeholder drawable
 * shows while loading and again if the load fails. When isRounded is true, the request starts with
 * Glide.with(context) and circleCropTransform is applied. Otherwise it starts with
 * Glide.with(this), which ties the request to the lifecycle the view belongs to. Base64 input is
 * decoded into a Bitmap here before Glide receives it.
 */
package ba.raiffeisenbank.mobile.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.components.SquareImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * imageUrl is handed to Glide unchanged, and both branches end in into(this), which replaces any
 * earlier request still pending on this view.
 */
fun ImageView.load(imageUrl: String, isRounded: Boolean = false) {
    if (isRounded)
        Glide.with(context)
            .setDefaultRequestOptions(getRequestOptions(this))
            .load(imageUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(this)
    else
        Glide.with(this)
            .setDefaultRequestOptions(getRequestOptions(this))
            .load(imageUrl)
            .into(this)
}

/**
 * Kotlin picks this overload over the ImageView one when the receiver is statically a
 * SquareImageView; it follows the same steps but uses the SquareImageView options overload.
 */
fun SquareImageView.load(imageUrl: String, isRounded: Boolean = false) {
    if (isRounded)
        Glide.with(context)
                .setDefaultRequestOptions(getRequestOptions(this))
                .load(imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(this)
    else
        Glide.with(this)
                .setDefaultRequestOptions(getRequestOptions(this))
                .load(imageUrl)
                .into(this)
}

/**
 * drawable is a resource ID loaded by Glide, so rounding and the placeholder behave the same as
 * for URLs.
 */
fun ImageView.load(drawable: Int, isRounded: Boolean = false) {
    if (isRounded)
        Glide.with(context)
            .setDefaultRequestOptions(getRequestOptions(this))
            .load(drawable)
            .apply(RequestOptions.circleCropTransform())
            .into(this)
    else
        Glide.with(this)
            .setDefaultRequestOptions(getRequestOptions(this))
            .load(drawable)
            .into(this)
}

/**
 * The explicit context is used only when isRounded is true; the plain branch still starts the
 * request from the view itself.
 */
fun ImageView.load(context: Context, drawable: Int, isRounded: Boolean = false) {
    if (isRounded)
        Glide.with(context)
                .setDefaultRequestOptions(getRequestOptions(this))
                .load(drawable)
                .apply(RequestOptions.circleCropTransform())
                .into(this)
    else
        Glide.with(this)
                .setDefaultRequestOptions(getRequestOptions(this))
                .load(drawable)
                .into(this)
}

fun SquareImageView.load(drawable: Int, isRounded: Boolean = false) {
    if (isRounded)
        Glide.with(context)
                .setDefaultRequestOptions(getRequestOptions(this))
                .load(drawable)
                .apply(RequestOptions.circleCropTransform())
                .into(this)
    else
        Glide.with(this)
                .setDefaultRequestOptions(getRequestOptions(this))
                .load(drawable)
                .into(this)
}

/**
 * The text is decoded to a Bitmap on the calling thread in both branches before Glide takes over,
 * and a null result from stringToBitmap is passed to Glide as is.
 */
fun ImageView.loadFromBase64(imageUrl: String, isRounded: Boolean = false) {
    if (isRounded)
        Glide.with(context)
            .setDefaultRequestOptions(getRequestOptions(this))
            .load(stringToBitmap(imageUrl))
            .apply(RequestOptions.circleCropTransform())
            .into(this)
    else
        Glide.with(this)
            .setDefaultRequestOptions(getRequestOptions(this))
            .load(stringToBitmap(imageUrl))
            .into(this)
}
/**
 * This function has no rounding option: the bytes go straight to Glide with only the placeholder
 * options.
 */
fun ImageView.loadFromByteArray(image: ByteArray) {
    Glide.with(context)
        .setDefaultRequestOptions(getRequestOptions(this))
        .load(image)
        .into(this)
}

private fun stringToBitmap(item: String): Bitmap? {
    // Base64.decode throws IllegalArgumentException when the text is not valid Base64.
    val icon = Base64.decode(item, Base64.DEFAULT)
    // decodeByteArray returns null when the decoded bytes are not an image it can read.
    return BitmapFactory.decodeByteArray(icon, 0, icon.size)
}

/**
 * Builds new options on each call, with one placeholder drawable used both while loading and as
 * the error image.
 */
private fun getRequestOptions(view: SquareImageView): RequestOptions {
    return RequestOptions().also {
        it.placeholder(R.drawable.placeholder)
        it.error(R.drawable.placeholder)
    }
}

/**
 * Gives the same options as the SquareImageView overload and serves every ImageView receiver.
 */
private fun getRequestOptions(view: ImageView): RequestOptions {
    return RequestOptions().also {
        it.placeholder(R.drawable.placeholder)
        it.error(R.drawable.placeholder)
    }
}
