package helper;

import tk.syderia.zwebsocket.data.IUniversalAction;
import tk.syderia.zwebsocket.utils.MessageHelper;

/**
 * Hands a card or image tap of the chat to the host's action (MessageHelper.universalAction).
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public IUniversalAction getActionHandler() {
        return MessageHelper.getInstance().getUniversalAction();
    }

    public IUniversalAction getMessageAction() {
        return getActionHandler();
    }
}
