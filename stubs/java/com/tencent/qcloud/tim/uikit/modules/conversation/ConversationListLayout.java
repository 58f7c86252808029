// Stand-in for TUIKit's ConversationListLayout: a list of conversations titled with the names and heads of the friends the app stored.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.IMFriendListData;
import com.tencent.qcloud.tim.uikit.PreferencesUtil;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationListLayout extends ListView {
    private List<ConversationInfo> data = new ArrayList<>();
    private ItemDeleteListener itemDeleteListener;
    private final Map<String, String> heads = new HashMap<>();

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
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            ImageView head = new ImageView(getContext());
            row.addView(head, new LinearLayout.LayoutParams(pad * 3, pad * 3));
            TextView view = new TextView(getContext());
            view.setPadding(pad, pad, pad, pad);
            row.addView(view);
            ConversationInfo info = data.get(position);
            view.setText(info.getTitle() + (info.getUnRead() > 0 ? " (" + info.getUnRead() + ")" : "")
                    + "\n" + info.getLastMessage());
            Glide.with(getContext()).load(heads.get(info.getId()))
                    .apply(new RequestOptions().placeholder(new ColorDrawable(Color.LTGRAY))).into(head);
            return row;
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
                heads.put(info.getId(), friend.image);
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
