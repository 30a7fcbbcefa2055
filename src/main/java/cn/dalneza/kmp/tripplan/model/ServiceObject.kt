/*
 * Serializable enum with two values, CAR and PERSON, encoded by name.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
enum class ServiceObject {
    /** 车 */
    CAR,

    /** 人 */
    PERSON,
}
