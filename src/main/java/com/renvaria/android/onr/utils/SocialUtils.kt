/*
 * Handles images for sharing: getTempFile gives a temporary file path under external storage, and
 * decodeFiletoBitmap loads an image reduced to about 400 px. Decoding reads the file twice, first
 * for its size alone and then with a power-of-two sample size.
 */
package com.renvaria.android.onr.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment

import java.io.File
import java.io.FileInputStream
import java.io.IOException

object SocialUtils {

    fun getTempFile(cont: Context): File {
        // Uses a folder named after the app package, created when missing; image.tmp itself is not
        // created here.
        val file = File(Environment.getExternalStorageDirectory(), cont.packageName)

        if (!file.exists()) {
            file.mkdir()
        }
        return File(file, "image.tmp")
    }

    fun decodeFiletoBitmap(f: File): Bitmap? {
        var b: Bitmap? = null
        try {
            //Decode image size
            val o = BitmapFactory.Options()
            // Reads only the width and height, without allocating pixels.
            o.inJustDecodeBounds = true

            var fis = FileInputStream(f)
            BitmapFactory.decodeStream(fis, null, o)
            fis.close()

            var scale = 1
            if (o.outHeight > 400 || o.outWidth > 400) {
                // Rounds log base 2 of the size ratio. 1600×1200 gives 400/1600 = 0.25, two
                // halvings, scale 4. 1000 px gives about 1.32 halvings, rounded to 1, scale 2.
                scale = Math.pow(
                    2.0,
                    Math.round(
                        Math.log(400.0 / Math.max(o.outHeight, o.outWidth)) / Math.log(
                            0.5
                        )
                    ).toDouble()
                ).toInt()
            }

            //Decode with inSampleSize
            val o2 = BitmapFactory.Options()
            o2.inSampleSize = scale
            fis = FileInputStream(f)
            // An IOException leaves the result null.
            b = BitmapFactory.decodeStream(fis, null, o2)
            fis.close()
        } catch (e: IOException) {

        }

        return b
    }

}
