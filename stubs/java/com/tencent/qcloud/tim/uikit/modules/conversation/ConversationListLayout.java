// Stand-in for TUIKit's ConversationListLayout: a list of conversations titled with the friend names the app stored.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.IMFriendListData;
import com.tencent.qcloud.tim.uikit.PreferencesUtil;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLayout extends ListView {
    private List<ConversationInfo> data = new ArrayList<>();
    private ItemDeleteListener itemDeleteListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface ItemDeleteListener {
        void delete(int position, ConversationInfo conversationInfo);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            ConversationInfo info = data.get(position);
            view.setText(info.getTitle() + (info.getUnRead() > 0 ? " (" + info.getUnRead() + ")" : "")
                    + "\n" + info.getLastMessage());
            return view;
        }
    };

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /** Titles each conversation with the friend's remark, nickname or user name when the app has stored that friend. */
    public void setDataProvider(ConversationProvider provider) {
        PreferencesUtil prefs = new PreferencesUtil(getContext());
        for (ConversationInfo info : provider.getDataSource()) {
            IMFriendListData friend = prefs.getIMuserData(info.getId());
            if (friend != null) {
                info.setTitle(!TextUtils.isEmpty(friend.fremark) ? friend.fremark
                        : !TextUtils.isEmpty(friend.nickname) ? friend.nickname
                        : !TextUtils.isEmpty(friend.userName) ? friend.userName : info.getId());
            }
        }
        data = provider.getDataSource();
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(view, position, data.get(position)));
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener((parent, view, position, id) -> {
            listener.OnItemLongClick(view, position, data.get(position));
            return true;
        });
    }

    public void setItemDeleteListener(ItemDeleteListener listener) {
        itemDeleteListener = listener;
    }
}
