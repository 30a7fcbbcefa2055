/*
 * Shows a list of strings in a RecyclerView, one row each, with the text put into the row's
 * chatHistoryItemTv view. Every row forwards its click to the one ChatHistoryItemClick set on the
 * adapter.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "sender:content" lines of a chat-history card; a tap on any line counts as a tap on the card.
 */
public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.ViewHolder> {

    /**
     * This is never null, because setData turns a null list into an empty one, so getItemCount and
     * onBindViewHolder need no null check.
     */
    private List<String> data = new ArrayList<>();
    private ChatHistoryItemClick chatHistoryItemClick;

    public interface ChatHistoryItemClick {
        void onChatHistoryItemClick();
    }

    public void setChatHistoryItemClick(ChatHistoryItemClick chatHistoryItemClick) {
        this.chatHistoryItemClick = chatHistoryItemClick;
    }

    public void setData(List<String> data) {
        // The caller's list is held as it is. If the caller changes that list later, the rows only
        // show the change after setData or another notify call.
        this.data = data == null ? new ArrayList<>() : data;
        // No per-item changes are tracked, so every row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cclx_chat_history_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.contentTv.setText(data.get(position));
        // The callback is read when the click happens, not when the row is bound, so a callback
        // set after binding still works. While it is null, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (chatHistoryItemClick != null) chatHistoryItemClick.onChatHistoryItemClick();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.chatHistoryItemTv);
        }
    }
}
