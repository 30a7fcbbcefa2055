/*
 * Shows a fixed list of cities as cards with a name, an English name and an image. A tap on a card
 * is passed to one optional listener, together with the row position and the bean for that row.
 * Each holder copies the listener when it is created, so the listener has to be set before the
 * list creates its rows.
 */
package com.evnevex.custom.business.order.city.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.CityDetailBean
import com.makeramen.roundedimageview.RoundedImageView
import image.ImageLoader

class CityTuijianCityAdapter(private val mDatas: List<CityDetailBean>) : RecyclerView.Adapter<CityTuijianCityAdapter.MyHolder>() {
    /**
     * Read only in onCreateViewHolder, so changing it later does not reach holders that already
     * exist.
     */
    private var mItemClickListener: MyItemClickListener? = null

    inner class MyHolder(itemView: View, private val mListener: MyItemClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var title: TextView
        private var enTitle: TextView
        private var mImageView: RoundedImageView

        override fun onClick(v: View) {
            if (mListener != null) {
                // adapterPosition is read at click time, so the bean reported is the one the row
                // shows now, not the one it showed when the holder was made.
                mListener.onItemClick(v, adapterPosition, mDatas[adapterPosition])
            }
        }

        fun setRefreshData(bean: CityDetailBean) {
            title.text = bean.cityName
            enTitle.text = bean.cityNameEn
            // The image is loaded into the rounded view, which replaces whatever a recycled holder
            // showed before.
            ImageLoader.load(mImageView, bean.imgUrl)
        }

        init {
            title = itemView.findViewById(R.id.city_tuijian_city_title) as TextView
            enTitle = itemView.findViewById(R.id.city_tuijian_city_en_title) as TextView
            mImageView = itemView.findViewById(R.id.city_tuijian_city_iv) as RoundedImageView
            itemView.setOnClickListener(this)
        }
    }

    override fun getItemCount(): Int {
        // The list is held by reference, so the count follows any change the caller makes to it;
        // the adapter is not notified of such changes.
        return mDatas.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setRefreshData(mDatas[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_city_tuijian_city, parent, false)
        // The listener field is copied into the holder here, which is why a later call to
        // setOnItemClickListener does not affect existing holders.
        return MyHolder(view, mItemClickListener)
    }

    interface MyItemClickListener {
        fun onItemClick(v: View?, positon: Int, data: CityDetailBean?)
    }

    fun setOnItemClickListener(listener: MyItemClickListener?) {
        mItemClickListener = listener
    }
}
