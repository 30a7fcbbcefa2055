/*
 * A row of five equally weighted star images that show a rating. Each star's tap goes through
 * setStar, which stores the rating, updates which stars are selected and then tells the listener.
 */
package tk.syderia.zwebsocket.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import tk.syderia.zwebsocket.R

/**
 * Five stars; a tap on star n sets the rating to n.
 */
class HchatRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  LinearLayout(context, attrs) {

  interface OnRatingChangeListener {
    fun onRatingChange(rating: Float)
  }

  private var listener: OnRatingChangeListener? = null
  private val stars = (1..5).map { n ->
    AppCompatImageView(context).also { star ->
      star.setImageResource(R.drawable.hchat_star)
      star.setOnClickListener { setStar(n.toFloat()) }
      addView(star, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
  }

  var rating = 0f
    private set

  fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
    this.listener = listener
  }

  fun setStar(star: Float) {
    rating = star
    // A star is selected when its zero-based index is below the rating's integer part. For
    // example, setStar(3.7f) selects stars 0, 1 and 2, while rating keeps 3.7.
    stars.forEachIndexed { i, view -> view.isSelected = i < star.toInt() }
    // The listener is called on every setStar call, including calls from code and repeats of the
    // same value.
    listener?.onRatingChange(star)
  }
}
