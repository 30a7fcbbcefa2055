/*
 * Lists city search history in a RecyclerView, showing each CityBean's name and country. The
 * adapter keeps the caller's ArrayList itself, so deleteAllDates empties that same list before
 * asking for a full redraw. Each holder keeps the listener that was set when the holder was
 * created. For that reason setOnItemClickListener must be called before the RecyclerView creates
 * its holders.
 */
package com.evnevex.custom.business.order.city

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.databinding.AdapterCitySearchHistoryBinding

class CitySearchHistoryAdapter(private val mDatas: ArrayList<CityBean>) : RecyclerView.Adapter<CitySearchHistoryAdapter.MyHolder>() {

    private var mItemClickListener: MyItemClickListener? = null

    /**
     * After this, getItemCount returns 0 and the list shows no rows.
     */
    fun deleteAllDates() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun setOnItemClickListener(listener: MyItemClickListener?) {
        this.mItemClickListener = listener
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = mDatas[position]
        holder.setRefreshData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = AdapterCitySearchHistoryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        // Holders created here keep this listener even if a different one is set later.
        return MyHolder(binding, mItemClickListener)
    }

    inner class MyHolder(var binding: AdapterCitySearchHistoryBinding
                         , val mListener: MyItemClickListener?) : RecyclerView.ViewHolder(binding.root) {

        init {

            // The inner class reads the adapter's mDatas, so the tap reports the item at the row's
            // current position.
            binding.root.setOnClickListener { v ->
                val position = adapterPosition
                // Ignores taps while the row is being removed or is not yet laid out, when
                // adapterPosition is NO_POSITION.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                mListener?.onItemClick(v, position, mDatas[position])
            }

        }

        fun setRefreshData(bean: CityBean) {
            binding.adapterCitySearchHistoryCity.text = bean.name
            binding.adapterCitySearchHistoryCountry.text = bean.countryName
        }
    }

    interface MyItemClickListener {
        fun onItemClick(v: View?, positon: Int, data: CityBean?)
    }

}
