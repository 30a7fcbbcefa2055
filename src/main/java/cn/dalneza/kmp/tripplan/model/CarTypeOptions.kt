/*
 * Pairs each CarType with a Chinese display label, in a long list and a short list; each lookup
 * scans its list in order and returns null if the type is absent.
 */
package cn.dalneza.kmp.tripplan.model

object CarTypeOptions {
    val full: List<LabelValue<CarType>> = listOf(
        LabelValue(CarType.CAR, "全天包车"),
        LabelValue(CarType.PICKUP, "接机"),
        LabelValue(CarType.TRANSFER, "送机"),
        LabelValue(CarType.PICKUP_POINTS, "接送站"),
        LabelValue(CarType.PERUSE, "单次接送")
    )

    /**
     * Differs from full only in the label for CAR.
     */
    val short: List<LabelValue<CarType>> = listOf(
        LabelValue(CarType.CAR, "包车"),
        LabelValue(CarType.PICKUP, "接机"),
        LabelValue(CarType.TRANSFER, "送机"),
        LabelValue(CarType.PICKUP_POINTS, "接送站"),
        LabelValue(CarType.PERUSE, "单次接送")
    )

    fun find(type: CarType): LabelValue<CarType>? = full.find { it.value == type }

    fun findShort(type: CarType): LabelValue<CarType>? = short.find { it.value == type }
}
