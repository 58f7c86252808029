/*
 * Callback receiving the data of a tapped information list row.
 */
package cn.com.dalviro.bbs.ui.information;

import cn.com.dalviro.bbs.model.InformationListData;

public interface OnInformationClickListener {

    void onItemClick(InformationListData item);

}
