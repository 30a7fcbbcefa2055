/*
 * Supplies the activity's own ViewModelStore as a function object, so view models are scoped to
 * that activity.
 */
package com.garravex.im.ui.msg

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HOrderMsgActivityStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
