/*
 * Hosts the IM kit's conversation list and makes sure every conversation's peer is in the locally
 * cached friend list before the list is filled. When the layout supplies its conversation
 * provider, each conversation id is checked against PrefsStore. If any id is unknown, the friend
 * list is reloaded through FriendListPresenter, and filling is deferred until showFriendList saves
 * the friends and fills the list from the remembered provider. Taps open ChatActivity. Long
 * presses show a pin/delete popup that closes itself after ten seconds.
 */
package cn.com.dalviro.bbs.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.application.App;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.base.di.component.FragmentComponentImpl;
import cn.com.dalviro.bbs.base.di.module.FragmentModule;
import cn.com.dalviro.bbs.model.IMFriendUserData;
import cn.com.dalviro.bbs.ui.im.chat.ChatActivity;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.IMFriendListData;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ConversationFragment extends BaseFragment implements FriendListView {

    /**
     * Injected in initViews, so it is null until onCreateView has run. It is attached there and
     * detached in onDestroyView.
     */
    @Inject
    FriendListPresenter presenter;

    private View rootView;
    private ConversationLayout conversationLayout;
    private TextView emptyView;


    private List<PopMenuAction> popMenuActions = new ArrayList<>();
    private ListView popMenuList;
    private PopDialogAdapter popDialogAdapter;
    private PopupWindow pop;
    /**
     * Created locally in initViews, not injected. It serves both as the cached friend store and as
     * the source of the current user id.
     */
    private PrefsStore imPresenter;

    /**
     * The last provider handed over by the layout callback. showFriendList reuses it after a
     * deferred friend reload, so it must be set before that reload is requested, as the callback
     * does.
     */
    private Object conversationSource;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.conversation_fragment, container, false);
        initViews();
        return rootView;
    }

    public static ConversationFragment newInstance() {

        Bundle args = new Bundle();
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }



    private void initViews() {
        // Injection must come before presenter.attachView, because presenter is null until inject
        // fills it.
        FragmentComponentImpl.builder().fragmentModule(new FragmentModule(this))
                .appComponent(((App) getContext().getApplicationContext()).getComponent())
                .build().inject(this);
        presenter.attachView(this);

        imPresenter = new PrefsStore(getActivity());
        // Reset each time the view is created, since initViews runs from onCreateView.
        imPresenter.setImMessage("");

        // 从布局文件中获取会话面板
        emptyView = rootView.findViewById(R.id.emptyView);
        conversationLayout = rootView.findViewById(R.id.conversation_layout);

        conversationLayout.setIsNeedGetFriend(provider -> {
            Timber.d("isNeed============");
            // Saved before any reload starts, so that showFriendList can later fill the list from
            // this same provider.
            conversationSource = provider;
            List<ConversationInfo> dataSource = ((ConversationProvider) provider).getDataSource();
            // A null data source is treated as empty, which leads to the else branch below: the
            // list is filled and the empty view is shown.
            if (dataSource == null) {
                dataSource = new ArrayList<>();
            }
            if(dataSource.size() != 0){
                emptyView.setVisibility(View.GONE);
                boolean isNeedRefresh = false;
                // Stops at the first conversation whose id has no cached friend. One reload
                // fetches the whole list, so checking further would add nothing. Example: with ids
                // A and B cached and C missing, the loop stops at C and requests one reload.
                for(ConversationInfo conversationInfo: dataSource){
                    IMFriendListData friend = imPresenter.getFriend(conversationInfo.getId());
                    if(friend == null){
                        // 有未知好友的会话时重新获取好友列表
                        presenter.loadFriendList(imPresenter.getUserId());
                        isNeedRefresh = true;
                        break;
                    }
                }
                // When all peers are known, the list is filled at once. Otherwise filling waits
                // for showFriendList, which prevents rows from being drawn without friend data.
                if(!isNeedRefresh){
                    conversationLayout.initAdapterData(provider);
                }
            }else{
                // Still fills the adapter so the list clears its rows, then shows the empty
                // placeholder over it.
                conversationLayout.initAdapterData(provider);
                emptyView.setVisibility(View.VISIBLE);
            }
        });

        //初始化会话列表面板
        conversationLayout.initDefault();
        // 设置adapter item 点击事件
        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                openChat(conversationInfo);
            }
        });

        // 设置adapter item 长按事件
        conversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                showPopMenuForItem(view, position, conversationInfo);
            }
        });

        // 设置adapter item 的删除事件
        conversationLayout.getConversationList().setItemDeleteListener(new ConversationListLayout.ItemDeleteListener() {
            @Override
            public void delete(int position, ConversationInfo conversationInfo) {
                conversationLayout.deleteConversation(position, conversationInfo);
            }
        });

        initTitleBar();
        initPopMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in initViews, so the presenter holds no reference to a destroyed
        // view.
        presenter.detachView();
    }

    private void initTitleBar() {
        // 设置标题栏右侧按钮
        conversationLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Builds the two popup actions once. Their listeners call the layout with the position and
     * conversation that showPopMenu passes in. The action list is cleared before filling, so
     * calling this again does not add duplicate entries.
     */
    private void initPopMenu() {
        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction conversationTop = new PopMenuAction();
        conversationTop.setActionName(getResources().getString(R.string.chat_top));
        conversationTop.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                conversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        actions.add(conversationTop);

        PopMenuAction delete = new PopMenuAction();
        delete.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                conversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        delete.setActionName(getResources().getString(R.string.chat_delete));
        actions.add(delete);

        popMenuActions.clear();
        popMenuActions.addAll(actions);
    }

    //pop气泡
    private void showPopMenu(final int position, final ConversationInfo conversationInfo, float xValue, float yValue) {
        if (popMenuActions == null || popMenuActions.size() == 0) {
            return;
        }
        View contentView;
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        popMenuList = contentView.findViewById(R.id.pop_menu_list);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int actionPosition, long id) {
                PopMenuAction action = popMenuActions.get(actionPosition);
                if ((action.getActionClickListener() != null)) {
                    action.getActionClickListener().onActionClick(position, conversationInfo);
                }
                pop.dismiss();
            }
        });

        // Renames the shared pin action to match the tapped conversation. A pinned item shows
        // quit_chat_top, and an unpinned one shows chat_top. The same PopMenuAction objects are
        // reused across popups, so the label left over from the previous item must be put right
        // each time.
        for (int i = 0; i < popMenuActions.size(); ++i) {
            PopMenuAction action = popMenuActions.get(i);
            if (conversationInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }
        popDialogAdapter = new PopDialogAdapter();
        popMenuList.setAdapter(popDialogAdapter);
        popDialogAdapter.setDataSource(popMenuActions);

        // Each call replaces pop. The delayed runnable reads the field when it runs, so after ten
        // seconds (10000 ms) it dismisses whichever popup is current then.
        pop = PopWindowUtil.popupWindow(contentView, rootView, (int) xValue, (int) yValue);
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pop.dismiss();
            }
        }, 10000);
    }

    private void showPopMenuForItem(View view, int position, ConversationInfo conversation) {
        // Anchors the popup at the row's left edge and vertical middle. The height is halved with
        // integer division, so a row at y 200 with height 121 gives 200 + 60 = 260.
        showPopMenu(position, conversation, view.getX(), view.getY() + view.getHeight() / 2);
    }

    private void openChat(ConversationInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        // A group conversation opens as a group chat, and anything else opens as a one-to-one
        // chat.
        chatInfo.setType(info.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // The id is passed twice, once inside chatInfo and once on its own as INTENT_DATA. The
        // head and name extras are sent empty.
        intent.putExtra("INTENT_DATA", chatInfo.getId());
        intent.putExtra("fuserhead", "");
        intent.putExtra("fusername", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    public void showFriendList(List<IMFriendListData> friends) {
        // Runs when the reload started by the callback returns. The friends are saved first, so
        // the provider's rows can find their friend entries when the list is filled.
        Timber.d("重新获取好友列表===================");
        imPresenter.saveFriends(friends);
        conversationLayout.initAdapterData(conversationSource);
    }

    @Override
    public void showFriendUserInfo(IMFriendUserData friend) {
    }

    @Override
    public void showMessage(String errorMessage) {
    }

    @Override
    public void showError(String errorMessage) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public Context getContext2() {
        return null;
    }
}
