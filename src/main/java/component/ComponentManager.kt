package component

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Starts the legacy layer's components; init(application) is called from
 * ApplicationBase.onMainProcess. The pages are opened by route (ARouter groups under
 * com.alibaba.android.arouter.routes).
 */
class ComponentManager private constructor() {

    fun init(application: Application) {
        ARouter.init(application)
    }

    companion object {
        private val INSTANCE = ComponentManager()

        @JvmStatic
        fun getInstance(): ComponentManager = INSTANCE
    }
}
