/*
 * Empty open subclass of HViewModel for the app's view models to extend.
 */
package com.evnevex.custom.base

import com.cyverix.devkit.base.HViewModel

open class HBCViewModel : HViewModel() {

}
