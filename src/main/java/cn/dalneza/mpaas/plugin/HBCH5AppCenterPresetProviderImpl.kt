/*
 * Tells the tiny app center which apps hold common resources: the tiny common app inherited from
 * TinyAppCenterPresetProvider, plus the fixed id of the business common package.
 */
package cn.dalneza.mpaas.plugin

import com.mpaas.tinyappcommonres.TinyAppCenterPresetProvider

import java.io.File

class HBCH5AppCenterPresetProviderImpl : TinyAppCenterPresetProvider() {
    /**
     * 业务公共包
     */
    private val COMMON_BIZ_APP = "99999999"
    private val NEBULA_APPS_PRE_INSTALL = "nebulaPreset" + File.separator

    override fun getCommonResourceAppList(): Set<String> {
        val commonAppList: MutableSet<String> = HashSet()
        commonAppList.add(this.tinyCommonApp)
        commonAppList.add(COMMON_BIZ_APP)
        return commonAppList
    }

}
