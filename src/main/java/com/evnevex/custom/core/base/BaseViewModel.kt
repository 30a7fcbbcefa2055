package com.evnevex.custom.core.base

import android.app.Application
import u0.a

open class BaseViewModel(application: Application) : a(application)
