package base;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyModelWithHolder;

import java.util.Objects;

import chat.ChatContext;
import holder.BaseHolder;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;

/**
 * A chat list item showing one stored message; its Epoxy id is the message id, and a change of
 * the message's status or content rebinds it.
 */
public abstract class BaseMessageModel<H extends BaseHolder> extends EpoxyModelWithHolder<H> {
    protected final ChatContext chatContext;
    public final IMChatEntiry entity;
    public final IMChatEntiry entiry;

    public BaseMessageModel(ChatContext chatContext, IMChatEntiry entity) {
        this.chatContext = chatContext;
        this.entity = entity;
        this.entiry = entity;
        id(entity.mid);
    }

    /** A new holder of this item's views. */
    public abstract H createHolder();

    @Override
    protected final H createNewHolder(ViewParent parent) {
        return createHolder();
    }

    /** Reads the message's ex; models that show an extra bean override it. */
    public void parseEntity(IMChatEntiry entity) {
    }

    /** Hooks run once the holder's views are bound. */
    public void initView(View itemView) {
    }

    public void bindView(View itemView) {
    }

    public void onViewBound(View itemView) {
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o) || !(o instanceof BaseMessageModel)) {
            return false;
        }
        IMChatEntiry other = ((BaseMessageModel<?>) o).entity;
        return entity.sendstatus == other.sendstatus && entity.oid == other.oid
                && Objects.equals(entity.ct, other.ct) && Objects.equals(entity.ex, other.ex);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), entity.sendstatus, entity.oid, entity.ct, entity.ex);
    }
}
