/*
 * Collects a keyword from the edit box, the search button or a history row, and sends all three
 * through search. search rejects blank input, asks the presenter to save the keyword, then either
 * hands it back to the caller or opens the result page. History is reloaded on every onResume and
 * arrives in showHistory; showResults stays empty because this screen never starts a query.
 */
package cn.com.dalviro.bbs.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.model.SearchResultData;

import java.util.List;

/**
 * 搜索输入页：显示搜索历史；queryType "01"（活动）把关键字返回给活动列表，其余打开搜索结果页
 */
public class SearchActivity extends BaseActivity implements SearchListView {

    SearchPresenter presenter;
    private String queryType;
    private EditText searchEdit;
    private ArrayAdapter<String> historyAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        // Injection must come before attachView, since presenter is null until then.
        getAppComponent().inject(this);
        presenter.attachView(this);
        queryType = getIntent().getStringExtra("queryType");
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEdit.getText().toString().trim());
                    // Returning true consumes the search key; other editor actions fall through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(v -> search(searchEdit.getText().toString().trim()));
        findViewById(R.id.search_cancel).setOnClickListener(v -> finish());
        ListView historyList = findViewById(R.id.search_history);
        historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener((parent, view, position, id) -> search(historyAdapter.getItem(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes a keyword saved before opening the result page appear when the user
        // comes back.
        presenter.loadHistory();
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showMessage("请输入搜索内容");
            return;
        }
        // Saved in both branches, before the queryType check decides where the keyword goes.
        presenter.addHistory(keyword);
        if ("01".equals(queryType)) {
            // The keyword goes back under the extra "result" with RESULT_OK, to the activity list
            // that started this screen.
            setResult(Activity.RESULT_OK, new Intent().putExtra("result", keyword));
            finish();
            return;
        }
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("queryType", queryType);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    @Override
    public void showHistory(List<String> history) {
        historyAdapter.clear();
        // 最新的在最后，倒序显示
        for (int i = history.size() - 1; i >= 0; i--) {
            historyAdapter.add(history.get(i));
        }
    }

    @Override
    public void showResults(List<SearchResultData> results) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
