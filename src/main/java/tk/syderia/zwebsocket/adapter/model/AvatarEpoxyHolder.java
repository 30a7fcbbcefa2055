/*
 * Abstract holder base that adds a bound avatar ImageView, extended by the image holder and both
 * order-card holders.
 */
package tk.syderia.zwebsocket.adapter.model;

import android.widget.ImageView;

import butterknife.BindView;

import holder.BaseHolder;

import tk.syderia.zwebsocket.R;

public abstract class AvatarEpoxyHolder extends BaseHolder {
    @BindView(R.id.avatar_iv)
    public ImageView avatarIV;
}
