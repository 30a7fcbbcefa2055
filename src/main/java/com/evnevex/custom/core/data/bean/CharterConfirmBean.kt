/*
 * Holds one leg of a charter trip: its cities, start date, day count, points and filter data.
 * reset derives the following leg from a finished one. resetNext copies another leg's cities,
 * date, count, filter and selection state onto this one and returns it.
 */
package com.evnevex.custom.core.data.bean

import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import java.io.Serializable

class CharterConfirmBean : Serializable{
    var startCityBean: CityBean? = null         //出发城市
    var endCityBean: CityBean? = null           //目的城市
    var startDate: String? = null           //出发日期
    var expectedDate: String? = null        //下次开始时间
    var dayCount: Int = 0                   //服务天数
    var startPoiInfo: PlayBean? = null              //出发地点
    var endPoiInfo: PlayBean? = null                //目的地点
    var dailyRangeBean: DailyRangeBean? = null      //日租过滤条件信息
    var charterTime: Int = 0                //刷新列表后 旧数据选中次数
    var selectType: Int = 0                 //刷新列表后 旧数据选中状态

    var poiList: MutableList<PlayBean> = ArrayList<PlayBean>()
    fun addPois(list: ArrayList<PlayBean>){
        poiList.addAll(list)
    }
    fun removePoi(index:Int) {
        poiList.removeAt(index)
    }

    //校验数据
    fun checkData(): Boolean {
        // A leg counts as complete with a start city, a start date, dailyRangeBean and a positive
        // day count; end city and points are not checked.
        return startCityBean != null && startDate != null && dayCount > 0 && dailyRangeBean != null
    }

    /**
     * 设置下一条旅游城市数据
     */
    fun reset(bean: CharterConfirmBean) {
        startCityBean = bean.endCityBean
        // This reads the value just assigned, so both cities become the previous leg's end city.
        endCityBean = startCityBean
        // bean.startDate must be non-null; the new leg starts the day after it, at 09:00:00.
        startDate = DateFormatUtils.addDay(bean.startDate!!, 1, "yyyy-MM-dd") + " 09:00:00"
        // bean.startCityBean and bean.endCityBean are dereferenced only when bean.endPoiInfo is
        // null.
        startPoiInfo = if (bean.endPoiInfo == null && (bean.startCityBean!!.cityId == bean.endCityBean!!.cityId)) bean.startPoiInfo else bean.endPoiInfo//当前线路城市的结束poi为空且起止城市相同时，下一条线路城市的开始poi赋值为上一条线路城市的开始poi
        endPoiInfo = null
        dayCount = bean.dayCount
        poiList.clear()
    }

    //从前一条数据回填城市、日期和过滤条件
    fun resetNext(bean: CharterConfirmBean): CharterConfirmBean {
        startCityBean = bean.startCityBean
        endCityBean = bean.endCityBean
        startDate = bean.startDate
        dayCount = bean.dayCount
        dailyRangeBean = bean.dailyRangeBean
        selectType = bean.selectType
        expectedDate = bean.expectedDate
        charterTime = bean.charterTime
        return this
    }
}
