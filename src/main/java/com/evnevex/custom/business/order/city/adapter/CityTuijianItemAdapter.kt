/*
 * Builds a two-level recommendation list: each row is a country with an optional title and a
 * nested two-column grid of its cities. The grid uses CityTuijianCityAdapter. A tap on the row
 * itself reports the row position, the country and -1. A tap on a city reports the row position,
 * the country and the city's index. The outer listener is copied into each holder when the holder
 * is created, and clearData empties the caller's list in place.
 */
package com.evnevex.custom.business.order.city.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.CityDetailBean
import com.evnevex.custom.core.data.bean.SearchTuijianCityBean

class CityTuijianItemAdapter(private val mContext: Context, private val mDatas: MutableList<SearchTuijianCityBean.CountryList>) : RecyclerView.Adapter<CityTuijianItemAdapter.MyHolder>() {
    /**
     * Clears the same mutable list the caller passed in, so the caller's copy becomes empty too,
     * then redraws all rows.
     */
    fun clearData() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    private var mItemClickListener: MyItemClickListener? = null

    // 内部类，继承ViewHolder
    inner class MyHolder(itemView: View, private val mListener: MyItemClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var title: TextView
        private val title_rl: RelativeLayout
        private val mRecyclerView: RecyclerView
        private var mCityAdapter: CityTuijianCityAdapter? = null

        override fun onClick(v: View) {
            // Checks the range because the list may have been cleared, or the row detached,
            // between the tap and this callback.
            if (mListener != null && !mDatas.isEmpty() && adapterPosition >= 0
                    && adapterPosition < mDatas.size) {
                // -1 as the last argument marks a tap on the country row rather than on one of its
                // cities.
                mListener.onItemClick(v, adapterPosition, mDatas[adapterPosition], -1)
            }
        }

        fun setRefreshData(bean: SearchTuijianCityBean.CountryList) {
            // A null or empty country name hides the whole title bar; otherwise the bar is shown
            // and filled.
            if (TextUtils.isEmpty(bean.countryName)) {
                title_rl.visibility = View.GONE
            } else {
                title_rl.visibility = View.VISIBLE
                title.text = bean.countryName
            }
            // A new nested adapter is made on every bind, so a recycled row never shows the cities
            // of the country it held before.
            mCityAdapter = bean.cityList?.let { CityTuijianCityAdapter(it) }
            mRecyclerView.adapter = mCityAdapter
            // Must be set right after the adapter is attached, before the inner grid creates its
            // holders, because each inner holder copies the listener at creation.
            mCityAdapter!!.setOnItemClickListener(object : CityTuijianCityAdapter.MyItemClickListener {
                override fun onItemClick(v: View?, positon: Int, data: CityDetailBean?) {
                    // adapterPosition is the outer country row, while positon is the city's index
                    // inside that country's cityList.
                    if (mListener != null && adapterPosition >= 0) {
                        mListener.onItemClick(v, adapterPosition, mDatas[adapterPosition], positon)
                    }
                }
            })
        }

        init {
            title = itemView.findViewById(R.id.tuijian_list_item_tv) as TextView
            title_rl = itemView.findViewById(R.id.tuijian_list_item_rl) as RelativeLayout
            mRecyclerView = itemView.findViewById(R.id.tuijian_list_item_rv) as RecyclerView
            // The two-column grid manager is set once per holder and reused across binds; only the
            // adapter changes per country.
            mRecyclerView.setLayoutManager(GridLayoutManager(mContext, 2))
            itemView.setOnClickListener(this)
        }
    }

    // 返回Item总条数
    override fun getItemCount(): Int {
        return mDatas.size
    }

    // 将数据绑定到ViewHolder
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setRefreshData(mDatas[position])
    }

    // 创建新View,被LayoutManager所调用
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_city_tuijian_item, parent, false)
        // The current listener is copied into the holder here.
        return MyHolder(view, mItemClickListener)
    }

    interface MyItemClickListener {
        fun onItemClick(v: View?, positon: Int, data: SearchTuijianCityBean.CountryList?, pos: Int)
    }

    // 设置点击事件
    fun setOnItemClickListener(listener: MyItemClickListener?) {

        mItemClickListener = listener

    }


}
