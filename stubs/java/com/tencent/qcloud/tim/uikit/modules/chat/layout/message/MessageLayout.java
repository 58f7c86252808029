// Stand-in for TUIKit's MessageLayout: the messages of one chat, each with a sender icon; positions count a header row first, as in TUIKit.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends ListView {
    private List<MessageInfo> data = new ArrayList<>();
    private String peer;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = getContext();
            final MessageInfo info = data.get(position);
            int size = (int) (36 * getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            View icon = new View(context);
            icon.setBackgroundColor(info.isSelf() ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0x21, 0x96, 0xF3));
            TextView text = new TextView(context);
            text.setPadding(size / 3, 0, size / 3, 0);
            text.setText(info.getTIMMessage().getElement(0) instanceof TIMTextElem
                    ? ((TIMTextElem) info.getTIMMessage().getElement(0)).getText() : "");
            if (info.isSelf()) {
                row.addView(text);
                row.addView(icon, new LinearLayout.LayoutParams(size, size));
            } else {
                row.addView(icon, new LinearLayout.LayoutParams(size, size));
                row.addView(text);
            }
            icon.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, position + 1, info);
                }
            });
            row.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position + 1, info);
                }
                return true;
            });
            return row;
        }
    };

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Offers to delete the message at index from the store. */
    public void showItemPopMenu(int index, final MessageInfo messageInfo, View view) {
        // Only a delete entry is offered here, and index is not used; TUIKit's menu also offers
        // copy and, for your own messages, revoke.
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("删除");
        menu.setOnMenuItemClickListener(item -> {
            TIMManager.getInstance().deleteMessage(peer, messageInfo.getTIMMessage());
            return true;
        });
        menu.show();
    }

    public void setData(String peer, List<MessageInfo> data) {
        this.peer = peer;
        this.data = data;
        adapter.notifyDataSetChanged();
        setSelection(data.size() - 1);
    }
}
