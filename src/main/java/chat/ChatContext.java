package chat;

import tk.syderia.zwebsocket.data.entity.IMChatEntiry;

/**
 * What the chat list items reach of the open chat screen.
 */
public class ChatContext {
    private final Sender sender;

    public ChatContext(Sender sender) {
        this.sender = sender;
    }

    public Sender getSender() {
        return sender;
    }

    /** Sends a failed message again. */
    public interface Sender {
        void resend(IMChatEntiry entity);
    }
}
