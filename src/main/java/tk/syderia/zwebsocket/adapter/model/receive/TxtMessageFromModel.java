/*
 * Shows a received plain text message by putting the entity's ct field into an emoji-capable text
 * view. createHolder makes an inner holder, whose bindView binds the view and calls the model's
 * initView. bind then only sets the text.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.view.View;

import androidx.annotation.NonNull;

import base.BaseMessageModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.ChatContext;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;
import tk.syderia.zwebsocket.widget.emoji.EmojiTextView;

/**
 * 文本类型消息
 */
public class TxtMessageFromModel extends BaseMessageModel<TxtMessageFromModel.TextMessageHolder> {

    /**
     * Nothing is parsed here. The text is read from the entity each time bind runs.
     */
    public TxtMessageFromModel(ChatContext chatContext, IMChatEntiry entiry) {
        super(chatContext, entiry);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.message_txt_view_layout;
    }

    @Override
    public void bind(@NonNull TextMessageHolder holder) {
        // Guards a null holder despite the NonNull annotation.
        if (holder == null) return;

        holder.fromTextView.setText(entity.ct);
    }

    @Override
    public TextMessageHolder createHolder() {
        return new TextMessageHolder();
    }

    /**
     * Unlike the card holders, this one keeps no rootView and sets no click handler.
     */
    public class TextMessageHolder extends AvatarEpoxyHolder {

        @BindView(R.id.message_from_text_view)
        public EmojiTextView fromTextView;

        @Override
        public void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
            // The same call the card holders make after binding, passing the item view to the
            // model's initView.
            TxtMessageFromModel.this.initView(itemView);
        }
    }
}
