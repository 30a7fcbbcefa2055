/*
 * Chat row model for system hint messages: it supplies the hint layout, creates a SystemHintHolder
 * whose view ButterKnife fills, and on bind writes the entity's ct text into that single TextView.
 */
package tk.syderia.zwebsocket.adapter.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseMessageModel;

import helper.TextTranslator;

import holder.BaseHolder;

import chat.ChatContext;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;

public class SystemHintModel extends BaseMessageModel<SystemHintModel.SystemHintHolder> {
    public SystemHintModel(ChatContext chatContext, IMChatEntiry entity) {
        super(chatContext, entity);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.message_system_hint_layout;
    }

    @Override
    public SystemHintHolder createHolder() {
        return new SystemHintHolder();
    }

    @Override
    public void bind(@NonNull SystemHintHolder holder) {
        if (holder == null) {
            return;
        }
        // Only when dt equals 100 is ct passed through TextTranslator.translate before display;
        // every other dt shows ct unchanged.
        if (entity.getDt() == 100) {
            holder.systemHintTextView.setText(TextTranslator.translate(entity.ct));
        } else {
            holder.systemHintTextView.setText(entity.ct);
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the model that created it.
     */
    public class SystemHintHolder extends BaseHolder {
        @BindView(R.id.message_sys_hint_text)
        public TextView systemHintTextView;

        @Override
        public void bindView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
