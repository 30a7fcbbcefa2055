/*
 * Wraps a required UserBean and an optional h5Callback; @JvmOverloads also gives Java callers a
 * one-argument constructor.
 */
package com.evnevex.custom.composite.event

import com.evnevex.custom.core.data.bean.UserBean

class LoginEvent @JvmOverloads constructor(val userBean: UserBean, val h5Callback: String? = null)
