/*
 * Serializable holder for one comment's fields, all mutable and nullable or defaulted, so a new
 * instance starts with grade 0, isDetailList false and location -1.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable
import java.util.ArrayList

class CommentBean: Serializable {
    var commentContent: String? = null
    var commentPics: String? = null
    var commentTime: String? = null
    var createTime: String? = null
    var fromPhoto: String? = null
    var fromUname: String? = null
    var goodsNo: String? = null
    var goodsTypeName: String? = null
    var commentGrade: Int = 0
    var commentPicList: ArrayList<String>? = null
    var isDetailList:Boolean = false
    var location:Int = -1
}
