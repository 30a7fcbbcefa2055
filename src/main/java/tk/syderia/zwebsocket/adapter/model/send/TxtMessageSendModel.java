/*
 * Renders a text message sent by the user. bind puts the entity's ct into the emoji text view.
 * When the send status marks a failure, it shows a retry icon. Clicking the icon may show an error
 * dialog if the socket is closed or the network is down, then hides the icon and asks the chat
 * context's sender to resend the entity. The holder binds its fields with ButterKnife and passes
 * the item view to the model's bindView.
 */
package tk.syderia.zwebsocket.adapter.model.send;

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

import tk.syderia.zwebsocket.HChatActivity;
import tk.syderia.zwebsocket.Hchat;
import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;
import tk.syderia.zwebsocket.widget.emoji.EmojiTextView;

public class TxtMessageSendModel extends BaseMessageModel<TxtMessageSendModel.TextMessageHolder> {

    public TxtMessageSendModel(ChatContext chatContext, IMChatEntiry iMChatEntiry) {
        super(chatContext, iMChatEntiry);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.message_txt_me_view_layout;
    }

    @Override
    public TextMessageHolder createHolder() {
        return new TextMessageHolder();
    }

    @Override
    public void bind(@NonNull TextMessageHolder holder) {
        // holder is annotated non-null, so this check only matters for callers that ignore the
        // annotation.
        if (holder == null) {
            return;
        }
        String content = entiry.ct;
        holder.rightview.setText(content);

        // 1003 marks a failed send
        if (entiry.getSendstatus() == 1003) {
            holder.failureIV.setVisibility(View.VISIBLE);
            holder.failureIV.setOnClickListener(v -> {
                // The cast requires the text view's context to be an HChatActivity. The resend
                // below runs whether or not the dialog is shown.
                if (!Hchat.getSocket().isOpen() || !NetworkUtils.isAvailable()) {
                    ErrorDialog.newInstance().show(((HChatActivity) holder.rightview.getContext()).getSupportFragmentManager(), TxtMessageSendModel.class.getSimpleName());
                }
                AppLogger.log("TxtMessageSendModel --> failure onClick --> mid:" + entiry.mid);
                holder.failureIV.setVisibility(View.INVISIBLE);
                chatContext.getSender().resend(entiry);
            });
        } else {
            // Here the icon is hidden with INVISIBLE, so it keeps its space in the layout in every
            // status.
            holder.failureIV.setVisibility(View.INVISIBLE);
        }
    }

    public class TextMessageHolder extends AvatarEpoxyHolder {
        @BindView(R.id.message_send_textview)
        public EmojiTextView rightview;
        @BindView(R.id.failure_iv)
        public ImageView failureIV;

        @Override
        public void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
            // ButterKnife fills the fields before the item view reaches the model's bindView.
            TxtMessageSendModel.this.bindView(itemView);
        }
    }

}
