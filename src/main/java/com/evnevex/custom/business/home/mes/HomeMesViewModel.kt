/*
 * Holds the home message banner's state in one LiveData and updates it from the network, from push
 * events and when a message is read. homeMess creates the LiveData lazily. netLastMess, pushMess
 * and readLastMess dereference liveData directly, so homeMess must be read first. netLastMess
 * posts the fetched message, or null on error, which tells observers to hide the banner.
 */
package com.evnevex.custom.business.home.mes

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnevex.custom.composite.event.PushPromptEvent
import com.evnevex.custom.core.data.api.IVersionService
import com.evnevex.custom.core.data.bean.HomeMessBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import io.reactivex.functions.Consumer

class HomeMesViewModel : ViewModel() {
    var liveData: MutableLiveData<HomeMessBean?>? = null
    val homeMess: MutableLiveData<HomeMessBean?>
        get() {
            if (liveData == null) {
                liveData = MutableLiveData<HomeMessBean?>()
            }
            return liveData!!
        }

    /**
     * A property whose getter only starts the request; reading it has the side effect.
     */
    val netLastMess: Unit
        get() {
            NetManager.of(IVersionService::class.java)
                .netLastHomeMes()
                .compose(Transformer.setDefault())
                .subscribe(object : Consumer<HomeMessBean?> {
                    override fun accept(homeMessBean: HomeMessBean?) {
                        liveData!!.postValue(homeMessBean)
                    }
                }, object : Consumer<Throwable?> {
                    override fun accept(throwable: Throwable?) {
                        // Any failure clears the message rather than keeping the old one.
                        liveData!!.postValue(null)
                    }
                })
        }

    fun pushMess(pushPromptEvent: PushPromptEvent) {
        val pushBean = pushPromptEvent.pushBean
        // A push without action2 or with an empty oid clears the banner.
        if (pushBean.action2 == null || TextUtils.isEmpty(pushBean.action2!!.oid)) {
            liveData!!.postValue(null)
            return
        }
        val action = pushBean.action2
        liveData!!.postValue(
            HomeMessBean(
                1,
                action!!.contentText,
                action.oid,
                action.tid
            )
        )
    }

    fun readLastMess() {
        if (liveData!!.value != null) {
            val bean = liveData!!.value
            // Status 2 skips the read report but still blanks the text below.
            if (bean!!.sendStatus != 2) {
                NetManager.of(IVersionService::class.java)
                    .netLastHomeRead(bean.orderNo, bean.templateNo)
                    .compose(Transformer.setDefault())
                    .subscribe()
            }
            bean.templateContext = ""
            // Re-sets the same object so observers run again and show the cleared text; setValue
            // must be called on the main thread.
            liveData!!.setValue(liveData!!.value)
        }
    }
}
