/*
 * Inflates a ViewBinding whose class comes from the concrete subclass's generic type arguments,
 * then sets it as the content view after HThemeActivity has configured the window. The binding
 * class must declare a static inflate(LayoutInflater), as generated ViewBinding classes do. Only
 * the direct generic superclass is inspected; if it is not parameterized, binding stays
 * uninitialised.
 */
package com.cyverix.devkit.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

/**
 * ViewBinding
 */
open class HVBActivity<W : ViewBinding> : HThemeActivity() {

    protected lateinit var binding: W

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val superClass = javaClass.genericSuperclass
        if (superClass is ParameterizedType) {
            val aClass = superClass.actualTypeArguments
            // With two type arguments, as in HVMActivity<K, W>, the binding is the second one;
            // with one, as in HVBActivity<W>, it is the first.
            val c: Class<*> = if (aClass.size > 1) {
                aClass[1] as Class<*>
            } else {
                aClass[0] as Class<*>
            }
            try {
                val mInflateMethod = c.getDeclaredMethod(
                    "inflate", LayoutInflater::class.java
                )
                // Invokes the generated static inflate(LayoutInflater). Failures are rethrown,
                // so onCreate never returns with binding uninitialised.
                binding = mInflateMethod.invoke(c, layoutInflater) as W
                setContentView(binding.root)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e.cause ?: e)
            }
        }
    }

}
