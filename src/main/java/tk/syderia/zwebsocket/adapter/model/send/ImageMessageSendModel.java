/*
 * Renders an image message sent by the user. The constructor parses the entity's ex JSON into an
 * image entity. bind loads a thumbnail with Glide, sized by scaleSize and sourced from
 * getSmallUrl, which prefers a local file over the network URL. When the send status marks a
 * failure, a retry icon appears whose click checks the socket and the network, may show an error
 * dialog, hides itself and asks the chat context's sender to resend. Tapping the image passes the
 * entity and image to the executor's message action, if one is set.
 */
package tk.syderia.zwebsocket.adapter.model.send;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.ChatContext;

import chatdialog.ErrorDialog;

import base.BaseMessageModel;

import core.AppLogger;
import core.NetworkUtils;
import helper.TaskExecutor;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.io.File;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tk.syderia.zwebsocket.HChatActivity;
import tk.syderia.zwebsocket.Hchat;
import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder;
import tk.syderia.zwebsocket.data.entity.ChatImageEntity;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;
import tk.syderia.zwebsocket.utils.JsonUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageMessageSendModel extends BaseMessageModel<ImageMessageSendModel.ImageMessageHolder> {
    public ChatImageEntity image;

    public ImageMessageSendModel(ChatContext chatContext, IMChatEntiry entiry) {
        super(chatContext, entiry);
        image = JsonUtils.fromJson(entiry.ex, ChatImageEntity.class);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.hchat_message_image_sned_layout;
    }

    @Override
    public ImageMessageHolder createHolder() {
        return new ImageMessageHolder();
    }

    @Override
    public void bind(@NonNull ImageMessageHolder holder) {
        if (image == null) {
            return;
        }
        // A 1000 by 800 image becomes 500 by 400 for the Glide override.
        int[] newSize = scaleSize(image.getW(), image.getH());
        // thumbnail(0.3f) shows a copy at 30% size while the full request loads. The request
        // centre-crops to the scaled size, rounds the corners with an 18 pixel radius and caches
        // both the source and the transformed result on disk.
        Glide.with(holder.sendImage.getContext()).load(getSmallUrl()).thumbnail(0.3f)
                .apply((new RequestOptions().centerCrop().override(newSize[0], newSize[1]))
                        .transform(new RoundedCorners(18))
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder.sendImage);

        // 1003 marks a failed send
        if (entiry.getSendstatus() == 1003) {
            holder.failureIV.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so it always acts on this model's entiry.
            holder.failureIV.setOnClickListener(v -> {
                // The resend below runs even when the dialog is shown.
                if (!Hchat.getSocket().isOpen() || !NetworkUtils.isAvailable()) {
                    // The cast requires the image view's context to be an HChatActivity.
                    ErrorDialog.newInstance().show(((HChatActivity) holder.sendImage.getContext()).getSupportFragmentManager(), TxtMessageSendModel.class.getSimpleName());
                }
                AppLogger.log("ImageMessageSendModel --> failure onClick --> mid:" + entiry.mid);
                // INVISIBLE keeps the icon's space, unlike the GONE used for the other statuses.
                holder.failureIV.setVisibility(View.INVISIBLE);
                chatContext.getSender().resend(entiry);
            });
        } else {
            // GONE also clears the space of an icon left visible by an earlier bind of a reused
            // holder.
            holder.failureIV.setVisibility(View.GONE);
        }

        holder.sendImage.setOnClickListener(view -> {
            try {
                // Exceptions thrown by the action are caught and ignored.
                if (TaskExecutor.getInstance().getMessageAction() != null) {
                    TaskExecutor.getInstance().getMessageAction().doAction(holder.sendImage.getContext(), entiry, "", "", image);
                }
            } catch (Exception e) {

            }
        });
    }

    // Scales so that the longer side becomes 500
    private int[] scaleSize(int w, int h) {
        // Both sides are multiplied by 500 divided by the longer side, which keeps the aspect
        // ratio. A 300 by 600 image becomes 250 by 500. Images smaller than 500 are scaled up as
        // well.
        int[] size = new int[2];
        float scale = 500f / (w > h ? w : h);
        size[0] = (int) (w * scale);
        size[1] = (int) (h * scale);
        return size;
    }

    private String getSmallUrl() {
        // The local path is used only when it is non-empty and the file still exists. Otherwise
        // the network small URL is returned.
        if (!TextUtils.isEmpty(image.getLocalSmallUrl())) {
            File file = new File(image.getLocalSmallUrl());
            if (file.exists()) {
                return image.getLocalSmallUrl();
            }
        }
        return image.getNetSmallUrl();
    }

    public class ImageMessageHolder extends AvatarEpoxyHolder {

        @BindView(R.id.message_send_image)
        public ImageView sendImage;
        @BindView(R.id.failure_iv)
        public ImageView failureIV;

        @Override
        public void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
            ImageMessageSendModel.this.bindView(itemView);
        }

    }

}
