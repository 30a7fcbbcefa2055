/*
 * Declares the abstract search hook that every search result fragment implements, taking a
 * possibly null keyword.
 */
package com.evnevex.custom.business.search.result

import com.evnevex.custom.core.base.BaseFragment

abstract class BaseSearchResultFragment : BaseFragment() {
    abstract fun search(keyword: String?)
}
