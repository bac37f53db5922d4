/*
 * Glide helpers for ImageViews: one loads a URL with optional placeholders and a result callback,
 * one loads a resource id, and one tints.
 */
package com.privinia.prayertimes.util

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition

fun ImageView.loadImage(
  url: String?,
  placeHolder: Int = 0,
  placeHolderDrawable: Drawable? = null,
  errorHolder: Int = 0,
  errorDrawable: Drawable? = null,
  isCircular: Boolean = false,
  imageLoaded: ((Boolean, Bitmap?) -> Unit?)? = null
) {
  // When a callback is given, asBitmap makes the request yield a Bitmap the callback can receive.
  var request = if (imageLoaded == null)
    GlideApp.with(context!!).load(url)
  else
    GlideApp.with(context!!).asBitmap().load(url)
  if (placeHolder !=0) request = request.placeholder(placeHolder)
  if (errorHolder !=0) request = request.error(errorHolder)
  // Drawable options come after the id ones, so when both are given the drawable is set last.
  if (placeHolderDrawable !=null) request = request.placeholder(placeHolderDrawable)
  if (errorDrawable !=null) request = request.error(errorDrawable)
  // isCircular only turns off the transition; no shape transform is added here.
  if (isCircular) request = request.dontAnimate()
  if (imageLoaded != null)
    // The bitmap branch was built with asBitmap(), so the request transcodes to Bitmap
    (request.diskCacheStrategy(DiskCacheStrategy.ALL) as? GlideRequest<Bitmap>)
      ?.into(object : BitmapImageViewTarget(this) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
          super.onResourceReady(resource, transition)
          // Runs after super, so the bitmap is already on screen when the callback gets true.
          imageLoaded(true, resource)

        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
          super.onLoadFailed(errorDrawable)
          // Runs after super has applied the error drawable and passes false with no bitmap.
          imageLoaded(false, null)

        }
      })
  else
    request.into(this)
}


fun ImageView.loadImage(
  res: Int
) {
  // Loads the resource with no placeholder, error image or callback.
  GlideApp.with(context!!)
    .load(res)
    .into(this)
}

/**
 * JvmOverloads lets Java callers leave out the mode, which then defaults to SRC_IN.
 */
@JvmOverloads
fun ImageView.tint(
  @ColorInt color: Int,
  tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
) = setColorFilter(color, tintMode)
