package com.evnevex.custom.core.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel as a

open class BaseViewModel(application: Application) : a(application)
