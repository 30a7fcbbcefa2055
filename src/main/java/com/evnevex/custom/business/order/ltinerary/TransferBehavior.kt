/*
 * Defines the contract for a transfer-order page fragment: the host drives onNext and
 * requestPrice, injects the loading behavior and forwards activity results.
 */
package com.evnevex.custom.business.order.ltinerary

import android.content.Intent
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.net.LoadingBehavior

abstract class TransferBehavior : BaseFragment() {
    abstract fun requestPrice()
    abstract fun onNext()
    abstract fun setLoadingBehavior(loadingBehavior: LoadingBehavior?)
    abstract fun onCustomActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
