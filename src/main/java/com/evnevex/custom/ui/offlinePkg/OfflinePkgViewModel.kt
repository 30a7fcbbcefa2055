/*
 * Takes the app id from the BottomTabBean under ARG_PARAME_DATA. The arguments must contain that
 * entry, because the non-null cast fails on a missing bundle or value.
 */
package com.evnevex.custom.ui.offlinePkg

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.evnevex.custom.data.bean.BottomTabBean

class OfflinePkgViewModel : ViewModel() {
    var appId:String= ""

    fun init(arguments: Bundle?) {
        appId = (arguments?.getSerializable(ARG_PARAME_DATA) as BottomTabBean).appId
    }
}
