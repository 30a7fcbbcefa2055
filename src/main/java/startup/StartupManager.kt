package startup

import android.app.Application
import com.cyverix.devkit.HApp
import com.evnevex.custom.core.utils.HChatWrapper

/**
 * The legacy app's start-up work that needs no consent; init(application) is called from
 * ApplicationBase.onMainProcess. The device id and the access-key requests of the legacy start read
 * the devkit's application context, which is handed over here; the customer-service chat is started on it,
 * so that a login connects it.
 */
class StartupManager private constructor() {

    fun init(application: Application) {
        HApp.setAppContext(application.applicationContext)
        HChatWrapper.init()
    }

    companion object {
        private val INSTANCE = StartupManager()

        @JvmStatic
        fun getInstance(): StartupManager = INSTANCE
    }
}
