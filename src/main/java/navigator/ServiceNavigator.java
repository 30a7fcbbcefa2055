package navigator;

import android.content.Context;

import tk.syderia.zwebsocket.HChatActivity;

/**
 * Opens the agent rating of the chat screen for a customer-service session.
 */
public final class ServiceNavigator {
    private ServiceNavigator() {
    }

    public static void open(Context context, String csSessionId, String mid) {
        if (context instanceof HChatActivity) {
            ((HChatActivity) context).showEvaluation(csSessionId, mid);
        }
    }
}
