/*
 * Serializable model of one experience post: author, cover and images, grade, type, status,
 * certification, share link, counters, video and POI detail. Every stored property has a private
 * setter, so it can only be assigned from inside the class. The one derived value,
 * perfectScreenModel, classifies the post's first video stream by its shape.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class ExperInfoBean : Serializable {
    var id: Int = 0
        private set
    /** 标识ids  */
    var ids: List<Int>? = null
        private set
    /** 添加人名称  */
    var createUname: String? = null
        private set
    /** 添加人头像  */
    var createAvatar: String? = null
        private set
    /** 添加人ID  */
    var createUid: String? = null
        private set
    /** 添加人类型  */
    var createUtype: Int = 0
        private set
    /** 封面图  */
    var coverImage: String? = null
        private set
    /** 资质  */
    var grade: Int = 0
        private set
    /** 标题  */
    var title: String? = null
        private set
    /** 经验文描述  */
    var description: String? = null
        private set
    /** 图片列表  */
    var imageList: List<ImageBean>? = null
        private set
    /** 类型  */
    var expType: Int = 0
        private set
    /** 添加时间  */
    var createTime: String? = null
        private set
    /** 修改时间  */
    var updateTime: String? = null
        private set

    /** 认证类型  */
    var certificationType: Int = 0
        private set

    /** 认证描述  */
    var certificationDesc: String? = null
        private set

    /** 精选体验  */
    var choice: Int = 0
        private set

    /**是否被收藏  */
    var collectionFlag: Int = 0
        private set


    /** 状态  */
    var expStatus: Int = 0
        private set

    /** 分享链接  */
    var shareUrl: String? = null
        private set


    /** 经验文被定制的次数  */
    var expRefCount: Int = 0
        private set

    /** 视频id  */
    var videoId: String? = null
        private set

    /** 视频详情  */
    var videoInfo: VideoBean? = null
        private set

    /** 导游的详情链接  */
    var providerInfoUrl: String? = null
        private set

    /** 收藏数量  */
    var collectCount: Int = 0
        private set

    /** 评论数量  */
    var commentCount: Int = 0
        private set

    /** 收藏图片  */
    var collectImage: List<String>? = null
        private set

    /** poi对象  */
    var poiDetail: PoiNewBean? = null
        private set

    /**
     * Returns -1 when there is no video info or its playInfos is null or empty. Returns 1 when the
     * first play info passes the width/height test. Returns 0 otherwise.
     */
    val perfectScreenModel: Int
        get() {
            val videoInfo = this.videoInfo
            // The safe call turns a null videoInfo into null playInfos, which leads to the -1
            // result.
            val playInfos = videoInfo?.playInfos
            if (playInfos == null || playInfos.isEmpty()) {
                return -1
            } else {
                // Only the first play info is checked, even when the list holds several.
                val videoUrlBean = playInfos[0]
                // Requiring both sizes to be positive keeps the division away from a zero height.
                // A zero or negative size gives 0, not -1.
                if (videoUrlBean.widthCount > 0 && videoUrlBean.heightCount > 0 && videoUrlBean.widthCount / videoUrlBean.heightCount > 3 / 4f) {
                    return 1
                }
                return 0
            }
        }
}
