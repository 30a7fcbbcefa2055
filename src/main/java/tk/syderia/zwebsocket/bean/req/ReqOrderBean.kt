/*
 * Order extra built through Builder. The chained setters return the builder, build passes it to
 * the constructor, and init copies each builder value into a short field.
 */
package tk.syderia.zwebsocket.bean.req

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

class ReqOrderBean(builder: Builder) : MsgExtraBeanBase() {
    @JvmField
    var ot: Int = 0
    @JvmField
    var on: String? = null
    @JvmField
    var ct: String? = null
    @JvmField
    var gn: String? = null
    @JvmField
    var sd: String? = null
    @JvmField
    var ed: String? = null
    @JvmField
    var st: String? = null
    @JvmField
    var cn: String? = null

    /**
     * Values are copied once at construction, so changing the builder afterward does not affect a
     * bean that is already built.
     */
    init {
        this.ot = builder.orderType
        this.on = builder.orderNumber
        this.ct = builder.carType
        this.gn = builder.goodsName
        this.sd = builder.startData
        this.ed = builder.endData
        this.st = builder.startTime
        this.cn = builder.cityName
    }

    class Builder {
        var orderType: Int = 0
        var orderNumber: String? = null
        var carType: String? = null
        var goodsName: String? = null
        var startData: String? = null
        var endData: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var cityName: String? = null

        /**
         * Each setter uses apply to assign and return this builder, e.g.
         * Builder().orderType(1).cityName(x).build().
         */
        fun orderType(orderType: Int) = apply { this.orderType = orderType }

        fun orderNumber(orderNumber: String?) = apply { this.orderNumber = orderNumber }

        fun carType(carType: String?) = apply { this.carType = carType }

        fun goodsName(goodsName: String?) = apply { this.goodsName = goodsName }

        fun startData(startData: String?) = apply { this.startData = startData }

        fun endData(endData: String?) = apply { this.endData = endData }

        fun startTime(startTime: String?) = apply { this.startTime = startTime }

        fun cityName(cityName: String?) = apply { this.cityName = cityName }

        fun build() = ReqOrderBean(this)
    }

}
