/*
 * Serializable request body for a collection call. It is built only through its constructor, so
 * user, object, type and city are always supplied; only poType may be null.
 */
package com.evnevex.custom.core.data.api.params

import java.io.Serializable

class CollectionParams : Serializable {
    var userId: String  //用户id
    var poId: String  //收藏对象id
    var collectionType: Int  //收藏类型
    var cityId: String
    var poType: String?

    constructor(collectionType: Int, poId: String, userId: String, cityId: String, poType: String?) {
        this.collectionType = collectionType
        this.poId = poId
        this.userId = userId
        this.cityId = cityId
        this.poType = poType
    }
}
