/*
 * Posts the notification once Picasso finishes loading its image, as id 1 through the service's
 * notification manager. A loaded bitmap is added as the big-picture style, and a failed load posts
 * the notification without it.
 */
package com.ixnevia.android.push

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class BitmapLoadTarget(val builder: NotificationCompat.Builder, val service: FirebaseListenerService) : Target {
    override fun onBitmapFailed(errorDrawable: Drawable?) {
        service.notificationManager.notify(1, builder.build())
    }

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        val style = NotificationCompat.BigPictureStyle()
        style.bigPicture(bitmap)
        builder.setStyle(style)
        service.notificationManager.notify(1, builder.build())
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
