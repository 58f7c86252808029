/*
 * Binds push messages to rows showing title, time and content, and hands the tapped message to an
 * optional listener. The fragment feeds it a first page through setMessages and later pages
 * through addMessages; both redraw the whole list.
 */
package cn.com.dalviro.bbs.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.MessageListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的行：标题、时间、内容
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageHolder> {

    public interface OnMessageClickListener {
        void onMessageClick(MessageListData message);
    }

    /**
     * Starts empty so getItemCount returns 0 before the first page arrives.
     */
    private List<MessageListData> messages = new ArrayList<>();
    private OnMessageClickListener listener;

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    public void setMessages(List<MessageListData> messages) {
        // Keeps the caller's list itself, so a later addMessages appends into that same list
        // object.
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void addMessages(List<MessageListData> messages) {
        // Appends after the current rows; for example, 10 rows plus a page of 10 gives 20.
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        // Final so the click listener can capture it; the listener is replaced on each bind, so a
        // reused holder reports its current message.
        final MessageListData message = messages.get(position);
        holder.title.setText(message.pushTitle);
        holder.time.setText(message.pushTime);
        holder.content.setText(message.pushContent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set does nothing.
                if (listener != null) {
                    listener.onMessageClick(message);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding only sets text.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView content;

        MessageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.message_item_title);
            time = itemView.findViewById(R.id.message_item_time);
            content = itemView.findViewById(R.id.message_item_content);
        }
    }
}
