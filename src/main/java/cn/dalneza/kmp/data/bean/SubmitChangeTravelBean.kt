package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing JSON keys decode as null instead of failing
 * deserialization.
 */
@Serializable
data class SubmitChangeTravelBean(
    //原订单编号	String
    val orderTravelNo: String? = null,

    //更改后的行程编号	String
    val travelNo: String? = null,

    //行程名称	String
    val travelName: String? = null,

    //乘机人Id	String
    val userId: String? = null,

    //乘机人姓名	String
    val userName: String? = null,

    //补充信息（乘机人额外信息）	List<TravelOrderUserExtraRequirementBean>
    val userExtraRequirementsRspList: List<TravelOrderUserExtraRequirementBean>? = null,
)
