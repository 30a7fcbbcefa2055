// View binding for res/layout/chat_dialog.xml (what the ViewBinding generator would write).
package com.garravex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.garravex.im.R;

public final class ChatDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout hChatDialogContainer;
    public final ComposeView hChatDialogImCard;
    /**
     * Never looked up by id: bind casts the root view itself into this field, so it is always the
     * same object as rootView.
     */
    public final LinearLayout hChatDialogParent;
    public final FrameLayout hChatDialogRoot;
    public final ComposeView hChatDialogTop;

    private ChatDialogBinding(LinearLayout rootView, LinearLayout hChatDialogContainer, ComposeView hChatDialogImCard,
                              LinearLayout hChatDialogParent, FrameLayout hChatDialogRoot, ComposeView hChatDialogTop) {
        this.rootView = rootView;
        this.hChatDialogContainer = hChatDialogContainer;
        this.hChatDialogImCard = hChatDialogImCard;
        this.hChatDialogParent = hChatDialogParent;
        this.hChatDialogRoot = hChatDialogRoot;
        this.hChatDialogTop = hChatDialogTop;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from its XML layout_ attributes.
        return inflate(inflater, null, false);
    }

    public static ChatDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the root, not the parent, is returned; it is added by hand
        // when asked, and attachToParent true then needs a non-null parent.
        View root = inflater.inflate(R.layout.chat_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first of the four looked-up ids that is missing. The
     * root must be a LinearLayout, or the casts below throw ClassCastException.
     */
    public static ChatDialogBinding bind(View rootView) {
        LinearLayout hChatDialogContainer = rootView.findViewById(R.id.h_chat_dialog_container);
        if (hChatDialogContainer == null) {
            throw new NullPointerException("Missing required view with ID: h_chat_dialog_container");
        }
        ComposeView hChatDialogImCard = rootView.findViewById(R.id.h_chat_dialog_im_card);
        if (hChatDialogImCard == null) {
            throw new NullPointerException("Missing required view with ID: h_chat_dialog_im_card");
        }
        FrameLayout hChatDialogRoot = rootView.findViewById(R.id.h_chat_dialog_root);
        if (hChatDialogRoot == null) {
            throw new NullPointerException("Missing required view with ID: h_chat_dialog_root");
        }
        ComposeView hChatDialogTop = rootView.findViewById(R.id.h_chat_dialog_top);
        if (hChatDialogTop == null) {
            throw new NullPointerException("Missing required view with ID: h_chat_dialog_top");
        }
        return new ChatDialogBinding((LinearLayout) rootView, hChatDialogContainer, hChatDialogImCard,
                (LinearLayout) rootView, hChatDialogRoot, hChatDialogTop);
    }
}
