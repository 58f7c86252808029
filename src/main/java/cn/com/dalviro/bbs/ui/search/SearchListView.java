/*
 * Callbacks for the search screens: one takes saved keywords, the other one page of results.
 */
package cn.com.dalviro.bbs.ui.search;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.SearchResultData;

import java.util.List;

/**
 * 搜索页（历史）与搜索结果页
 */
public interface SearchListView extends BaseView {
    void showHistory(List<String> history);

    void showResults(List<SearchResultData> results);
}
