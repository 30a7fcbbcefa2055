/*
 * Supplies the view model factory as a no-argument function object by always returning the
 * activity's default factory.
 */
package com.garravex.im.ui.msg

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class HOrderMsgActivityFactoryProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
