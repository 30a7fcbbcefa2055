/*
 * Binds one service to a toggle callback, giving a no-argument lambda that toggles that service.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

private class ServiceToggleAction(
    private val onToggle: (ProviderMoreServiceVo) -> Unit,
    private val service: ProviderMoreServiceVo
) : () -> Unit {
    override fun invoke() {
        onToggle(service)
    }
}
