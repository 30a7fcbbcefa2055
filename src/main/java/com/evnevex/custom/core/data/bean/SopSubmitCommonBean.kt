/*
 * One second-level SOP item, pairing an additionalNo code with its confrimStatus value.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class SopSubmitCommonBean(var additionalNo: String, var confrimStatus: Int) : Serializable
