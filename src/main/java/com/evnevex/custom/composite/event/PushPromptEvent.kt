/*
 * Wraps a PushBean in a Serializable holder, which serializes only if the PushBean does too.
 */
package com.evnevex.custom.composite.event

import com.evnevex.custom.core.data.bean.PushBean

import java.io.Serializable

class PushPromptEvent(val pushBean: PushBean) : Serializable
