/*
 * Product extra built the same way as ReqOrderBean. Chained Builder setters fill values, build
 * calls the constructor, and init copies them into short @JvmField fields.
 */
package tk.syderia.zwebsocket.bean.req

import tk.syderia.zwebsocket.bean.MsgExtraBeanBase

class ReqProductBean(builder: Builder) : MsgExtraBeanBase() {
    @JvmField
    var gu: String? = null
    @JvmField
    var gn: String? = null
    @JvmField
    var gp: String? = null
    @JvmField
    var gd: String? = null
    @JvmField
    var n: String? = null

    init {
        this.gu = builder.goodsUrl
        this.gn = builder.goodsNumber
        this.gp = builder.goodsPrice
        this.gd = builder.goodsDetail
        // Fields left unset on the builder stay null here.
        this.n = builder.name
    }

    class Builder {
        var goodsUrl: String? = null
        var goodsNumber: String? = null
        var goodsPrice: String? = null
        var goodsDetail: String? = null
        var name: String? = null

        fun goodsUrl(goodsUrl: String?) = apply { this.goodsUrl = goodsUrl }

        fun goodsNumber(goodsNumber: String?) = apply { this.goodsNumber = goodsNumber }

        fun goodsPrice(goodsPrice: String?) = apply { this.goodsPrice = goodsPrice }

        fun goodsDetail(goodsDetail: String?) = apply { this.goodsDetail = goodsDetail }

        fun name(name: String?) = apply { this.name = name }

        /**
         * Each build call makes a new bean from the builder's current values, so one builder can
         * produce several beans.
         */
        fun build() = ReqProductBean(this)
    }
}
