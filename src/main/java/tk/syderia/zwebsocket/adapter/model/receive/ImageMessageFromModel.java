/*
 * Chat row model for an image message: the constructor parses the entity's ex JSON into a
 * ChatImageEntity, and bind loads that image with Glide at a size scaled from its stored width and
 * height, then routes taps to the action handler. URL choice, scaling and loading all read
 * chatImage, so bind checks it for null before calling getImageUrl or computeScaledSize.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;

import base.BaseMessageModel;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import helper.TaskExecutor;

import chat.ChatContext;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder;
import tk.syderia.zwebsocket.data.entity.ChatImageEntity;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;
import tk.syderia.zwebsocket.utils.JsonUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import core.AppLogger;

public class ImageMessageFromModel extends BaseMessageModel<ImageMessageFromModel.ImageMessageHolder> {
    public ChatImageEntity chatImage;

    public ImageMessageFromModel(ChatContext chatContext, IMChatEntiry entity) {
        super(chatContext, entity);
        chatImage = JsonUtils.fromJson(entity.ex, ChatImageEntity.class);
    }

    /**
     * Prefers lu whenever it is non-empty and falls back to u otherwise; the caller must ensure
     * chatImage is not null.
     */
    private String getImageUrl() {
        if (!TextUtils.isEmpty(chatImage.getLu())) {
            return chatImage.getLu();
        }
        return chatImage.getU();
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.hchat_message_image_from_layout;
    }

    @Override
    public ImageMessageHolder createHolder() {
        return new ImageMessageHolder();
    }

    @Override
    public void bind(@NonNull ImageMessageHolder holder) {
        if (this.chatImage == null) {
            // Clearing the view cancels any earlier Glide request on it, so a reused holder does
            // not show an older image.
            Glide.with(holder.sendImage.getContext()).clear(holder.sendImage);
            holder.sendImage.setOnClickListener(null);
            return;
        }
        int[] sizes = computeScaledSize(this.chatImage.getW(), this.chatImage.getH());
        // thumbnail(0.3f) first shows a copy at 30% of the target size while the full image loads,
        // and DiskCacheStrategy.ALL keeps both the source and the transformed data on disk.
        Glide.with(holder.sendImage.getContext())
                .load(getImageUrl())
                .thumbnail(0.3f)
                .apply(new RequestOptions()
                        .centerCrop()
                        .override(sizes[0], sizes[1])
                        .transform(new RoundedCorners(18))
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.sendImage);


        holder.sendImage.setOnClickListener(v -> {
            try {
                TaskExecutor.getInstance().getActionHandler().doAction(holder.sendImage.getContext(), entity, "", "", this.chatImage);
            } catch (Exception e) {
                AppLogger.error("HChat服务端图片点击出现异常", e);
            }

        });
    }

    /**
     * Scales so the longer side becomes 500 and the aspect ratio is kept, enlarging small images
     * too: w=1000, h=500 gives scale 0.5 and 500x250; w=200, h=400 gives scale 1.25 and 250x500.
     */
    private int[] computeScaledSize(int w, int h) {
        int[] sizes = new int[2];
        int maxLimit = 500;
        float scale = maxLimit / (float) (w > h ? w : h);
        sizes[0] = (int) (w * scale);
        sizes[1] = (int) (h * scale);
        return sizes;
    }

    public class ImageMessageHolder extends AvatarEpoxyHolder {
        @BindView(R.id.message_from_image)
        public ImageView sendImage;

        @Override
        public void bindView(View view) {
            ButterKnife.bind(this, view);
            onViewBound(view);
        }
    }

}
