/*
 * Shows meeting or exhibition ads as cards in a RecyclerView, one card per item of advList.
 * bindItem fills the title and a Glide-loaded background image, and a click hands the item to the
 * registered OnAdvClickListener; a null or DEFAULT url, the placeholder HomePresenter inserts for
 * an empty list, is drawn as a blank card with no click. setAdvList swaps the list and redraws
 * every card.
 */
package cn.com.dalviro.bbs.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.HomeAdvItemData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomeAdvAdapter extends RecyclerView.Adapter {

  /**
   * Never null after construction or setAdvList, since both turn null into an empty list.
   */
  private List<HomeAdvItemData> advList = new ArrayList<>();
  private Context context;

  //General Methods
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((HomeAdvViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder
  onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemView(parent, viewType);
  }


  /**
   * Keeps the passed list itself, not a copy; as in setAdvList, a null becomes an empty list.
   */
  public HomeAdvAdapter(Context c, List<HomeAdvItemData> data) {
    context = c;
    advList = (data == null) ? new ArrayList<HomeAdvItemData>(): data;
  }


  //Create an correct item view
  public HomeAdvViewHolder createItemView(ViewGroup parent, int viewType) {
    View view;
    //inflate the layout and init the correspond ViewHolder
    view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.home_active_item, null);
    return new HomeAdvViewHolder(view);
  }

  public void setAdvList(List<HomeAdvItemData> data) {
    advList = (data == null) ? new ArrayList<HomeAdvItemData>(): data;
    // notifyDataSetChanged redraws all cards, since the new list may differ in size and content.
    notifyDataSetChanged();
  }

  //View holder for home_active_item
  public class HomeAdvViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageBack;
    public ImageView icon;
    public TextView title;
    public CardView cardView;

    public HomeAdvViewHolder(View v) {
      super(v);
      imageBack = (ImageView)v.findViewById(R.id.home_active_item_imageback);
      icon = (ImageView)v.findViewById(R.id.home_active_item_icon);
      title = (TextView)v.findViewById(R.id.home_active_item_title);
      cardView = (CardView)v.findViewById(R.id.home_active_item_cardView);
    }
  }

  //Click listener
  public interface OnAdvClickListener {
    void onItemClick(HomeAdvItemData data);
  }

  private OnAdvClickListener listener;

  public void setOnItemClickListener(OnAdvClickListener listener) {
    this.listener = listener;
  }


  //Bind home_active_item layout
  public void bindItem(HomeAdvViewHolder holder, final int position) {
    if(advList == null || advList.isEmpty()) {
      return;
    }

    // getItemCount equals the list size, so position % size is position itself; with size 4,
    // position 2 binds item 2.
    final HomeAdvItemData item = advList.get(position % advList.size());
    // The placeholder branch resets every part of the view, since a recycled holder may still show
    // a previous ad's title, image, click handler or badge.
    if(item.url == null || item.url.equals("DEFAULT")) {
      holder.title.setText("");
      Glide.with(context).load("").into(holder.imageBack);
      holder.cardView.setOnClickListener(null);
      holder.icon.setVisibility(View.GONE);
      return;
    }


    // Line breaks are removed from the name; a null or empty name shows as empty text.
    holder.title.setText(TextUtils.isEmpty(item.adName) ? "" : item.adName.replace("\n", ""));
    Glide.with(context).load(item.adMaterialValue).into(holder.imageBack);
    holder.cardView.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        // setOnItemClickListener must have been called before a real ad is clicked, since listener
        // is used without a null check.
        listener.onItemClick(item);
      }
    });

    // The first three positions get badge icons in order; position 3 and later hide the icon,
    // which a recycled holder would otherwise keep visible.
    switch(position % advList.size()) {
      case 0:
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(R.mipmap.sy_icon_ho1);
        break;
      case 1:
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(R.mipmap.sy_icon_hot3);
        break;
      case 2:
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(R.mipmap.sy_icon_hot2);
        break;
      default:
        holder.icon.setVisibility(View.GONE);
        break;
    }

  }


  @Override
  public int getItemCount() {
    return advList.size();
  }

}
