/*
 * Holds the red envelope bean for the dialog as a StateFlow that starts at null; init reads the
 * bean from the fragment arguments under KEY_FROM_DATA and emits it only when present, so missing
 * arguments leave the flow at null.
 */
package com.garravex.im.page.redenvelope

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageRedEnvelopeBean
import com.cyverix.devkit.base.HViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HRedEnvelopeViewModel: HViewModel() {
    private val _redPkgBean = MutableStateFlow<CclxMessageRedEnvelopeBean?>(null)
    val redPkgBean = _redPkgBean.asStateFlow()

    fun init(bundle: Bundle?) {
        val redPkg = bundle?.getSerializable(KEY_FROM_DATA) as CclxMessageRedEnvelopeBean?

        if (redPkg != null) {
            viewModelScope.launch {
                _redPkgBean.emit(redPkg)
            }
        }
    }
}
