/*
 * Reads strings, drawables and colors from the application context's resources; getResource(Int)
 * and getString(Int) return the same string.
 */
package com.cyverix.devkit.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.cyverix.devkit.HApp
import kotlin.jvm.JvmStatic

object HRes {
    @JvmStatic
    fun getResource(): Resources =
        HApp.appContext.resources

    @JvmStatic
    fun getResource(sourceId: Int): String = getResource().getString(sourceId)


    @JvmStatic
    fun getString(stringId: Int): String{
        // An id that does not exist throws Resources.NotFoundException instead of returning
        // anything.
        return getResource().getString(stringId)
    }


    @JvmStatic
    fun getString(id:Int, vararg formatArgs: Any): String{
        // Formats the resource string like String.format, so formatArgs must match its
        // placeholders.
        return getResource().getString(id, *formatArgs)
    }

    @JvmStatic
    fun getDrawable(drawableID: Int):Drawable?{
        return ContextCompat.getDrawable(HApp.appContext,drawableID)
    }

    @JvmStatic
    fun getColor(colorId: Int):Int{
        return ContextCompat.getColor(HApp.appContext,colorId)
    }
}
