/*
 * Shows hot cities as a RecyclerView of name-only items. A tap reports the row's position and its
 * CityBean to the listener that was captured when the holder was created.
 */
package com.evnevex.custom.business.order.city

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.databinding.AdapterCitySearchHotBinding

class CitySearchHotAdapter(private val mDatas: List<CityBean>?) : RecyclerView.Adapter<CitySearchHotAdapter.MyHolder>() {

    private var mItemClickListener: MyItemClickListener? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are bound.
        return mDatas?.size ?: 0
    }

    fun setOnItemClickListener(listener: MyItemClickListener?) {
        this.mItemClickListener = listener
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // The !! holds during binding because getItemCount returns 0 for a null list, so this
        // method is not called then.
        val data = mDatas!![position]
        holder.setRefreshData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = AdapterCitySearchHotBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        // Set the listener before holders are created, because each holder keeps the one passed
        // here.
        return MyHolder(binding, mItemClickListener)
    }

    inner class MyHolder(var binding: AdapterCitySearchHotBinding
                         , val mListener: MyItemClickListener?) : RecyclerView.ViewHolder(binding.root) {

        init {

            // Reads adapterPosition when the tap happens, so the reported item matches the row's
            // current place in the list.
            binding.root.setOnClickListener { v ->
                mListener?.onItemClick(v, adapterPosition, mDatas!![adapterPosition])
            }

        }

        fun setRefreshData(bean: CityBean) {
            binding.adapterCitySearchHotTv.text = bean.name
        }
    }

    interface MyItemClickListener {
        fun onItemClick(v: View?, positon: Int, data: CityBean?)
    }

}
