/*
 * Argument key under which OfflinePkgViewModel reads its serialized BottomTabBean.
 */
package com.evnevex.custom.ui.offlinePkg

val ARG_PARAME_DATA = "arg_parame_data"
