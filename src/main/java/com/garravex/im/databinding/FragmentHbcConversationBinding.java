// View binding for res/layout/fragment_hbc_conversation.xml (what the ViewBinding generator would write).
package com.garravex.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.garravex.im.R;

public final class FragmentHbcConversationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout himTitleContainerView;
    public final FrameLayout himHbcMsgLayout;
    public final FrameLayout himConversationLayout;

    private FragmentHbcConversationBinding(LinearLayout rootView, FrameLayout himTitleContainerView,
                                           FrameLayout himHbcMsgLayout, FrameLayout himConversationLayout) {
        this.rootView = rootView;
        this.himTitleContainerView = himTitleContainerView;
        this.himHbcMsgLayout = himHbcMsgLayout;
        this.himConversationLayout = himConversationLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHbcConversationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_hbc_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Unlike ChatDialogBinding.bind, the ids are not checked: a missing view leaves its field
        // null and fails only when it is used. The root must be a LinearLayout, or the cast throws
        // ClassCastException.
        return new FragmentHbcConversationBinding((LinearLayout) root,
                root.findViewById(R.id.himTitleContainerView),
                root.findViewById(R.id.himHbcMsgLayout),
                root.findViewById(R.id.himConversationLayout));
    }
}
