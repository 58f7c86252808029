/*
 * View contract for the events screen, which receives one page of event rows and the filter menu
 * options.
 */
package cn.com.dalviro.bbs.ui.active;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.ActiveChooseListData;
import cn.com.dalviro.bbs.model.ActiveListData;

import java.util.List;

public interface ActiveView extends BaseView {
	/**
	 * 显示加载结果
	 */
	void showList(List<ActiveListData> data);

	/**
	 * 选择的列表数据
	 */
	void showChooseList(ActiveChooseListData data);

}
