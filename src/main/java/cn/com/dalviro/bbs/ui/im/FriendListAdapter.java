/*
 * Shows a list of friends, one row each with an avatar and a display name, and reports row taps by
 * position to a listener. The list replaced by setFriendList or grown by addFriends is the one
 * rows read from. Each of these two calls redraws every row and hands friends to the PrefsStore.
 * The RecyclerView overrides only delegate to inflateViewHolder and bindFriendViewHolder.
 */
package cn.com.dalviro.bbs.ui.im;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.util.ImageLoader;

import com.tencent.qcloud.tim.uikit.IMFriendListData;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.FriendViewHolder> {

  private List<IMFriendListData> friendList = new ArrayList<>();

  private PrefsStore apiData;

  public FriendListAdapter(PrefsStore appData) {
    this.apiData = appData;
  }

  public List<IMFriendListData> getFriendList() {
    return friendList;
  }

  public void setFriendList(List<IMFriendListData> friendList) {
    // The caller's list is kept by reference, so later changes the caller makes to it show up in
    // the rows at the next bind.
    this.friendList = friendList;
    notifyDataSetChanged();
    // The whole new list is passed to saveFriends.
    apiData.saveFriends(friendList);
  }

  public void addFriends(List<IMFriendListData> friends) {
    friendList.addAll(friends);
    notifyDataSetChanged();
    // Only the added batch is passed to saveFriends, not the combined list.
    apiData.saveFriends(friends);
  }

  public FriendViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.activity_friend_list_item, parent, false);
    FriendViewHolder viewHolder = new FriendViewHolder(view);
    return viewHolder;
  }

  public void bindFriendViewHolder(FriendViewHolder holder, final int position) {
    IMFriendListData user = friendList.get(position);
    // The title is the remark if it is non-empty, else the nickname if that is non-empty, else
    // userName. For example, fremark "" and nickname "Li" show "Li". fremark and nickname must be
    // non-null, since isEmpty is called on them.
    holder.titleView
        .setText(!user.fremark.isEmpty() ? user.fremark : !user.nickname.isEmpty() ? user.nickname
            : user.userName);
    ImageLoader.load(holder.avatarView.getContext(), user.image, R.mipmap.wd_pic_tx,
        holder.avatarView);
    // The listener field is read at click time, so a listener set after binding still gets clicks.
    // The position reported is the one captured when the row was bound.
    holder.rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return friendList.size();
  }

  @Override
  public void onBindViewHolder(FriendViewHolder holder, int position) {
    bindFriendViewHolder(holder, position);
  }

  @Override
  public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  public static class FriendViewHolder extends RecyclerView.ViewHolder {

    private ImageView avatarView;
    private TextView titleView;
    private RelativeLayout rootLayout;

    /**
     * Each row's three views are looked up by id once, when the row is inflated, and reused on
     * every later bind.
     */
    public FriendViewHolder(View view) {
      super(view);
      avatarView = (ImageView) view.findViewById(R.id.activity_friendlist_item_head);
      titleView = (TextView) view.findViewById(R.id.activity_friendlist_item_title);
      rootLayout = (RelativeLayout) view.findViewById(R.id.rootlayout);
    }
  }


  // 外部的activity要监听这个点击事件只需要new一次这个接口，
  // 重写接口中的onItemClick方法，即可监听
  public static interface OnItemClickListener {

    void onItemClick(int position);
  }

  /**
   * This stays null until setOnItemClickListener is called, and until then taps do nothing.
   */
  public OnItemClickListener onItemClickListener;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
}
