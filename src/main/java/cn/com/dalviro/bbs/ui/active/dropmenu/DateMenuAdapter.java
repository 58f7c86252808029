/*
 * Builds the date filter's single-choice list and reports picks through ChildSelectListener,
 * always under tab index 3. Month rows are computed from today when the view is created. The last
 * row opens a date picker, which reports through the same listener. reset() clears the checked
 * row.
 */
package cn.com.dalviro.bbs.ui.active.dropmenu;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * “日期”菜单：0 全部，1 本周，2 本月，其后为之后 6 个月（回调位置 3，值 yyyy-MM），
 * 最后一行自选日期（回调位置 -1，值 yyyy-MM-dd）
 */
public class DateMenuAdapter {
    /**
     * Number of month rows after the current month.
     */
    private static final int MONTHS = 6;
    private Context context;
    private ChildSelectListener listener;
    private ListView listView;

    public DateMenuAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ChildSelectListener listener) {
        this.listener = listener;
    }

    public View createView() {
        // Rows are 3 fixed entries, 6 months and the picker entry, which is 10 in total. The last
        // index is 9.
        final ArrayAdapter<String> items = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        items.add("全部");
        items.add("本周");
        items.add("本月");
        Calendar month = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        for (int i = 0; i < MONTHS; i++) {
            // The month is advanced before it is formatted, so with current month M the rows run
            // M+1 to M+6. The current month itself is not listed.
            month.add(Calendar.MONTH, 1);
            items.add(format.format(month.getTime()));
        }
        items.add("选择日期");
        listView = new ListView(context);
        listView.setAdapter(items);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker row is found from the item count, so changing MONTHS keeps it
                // working.
                if (position == items.getCount() - 1) {
                    pickDate();
                } else if (listener != null) {
                    // min collapses rows 3 to 8 (the months) into position 3, so the receiver
                    // tells months apart by the yyyy-MM value. Rows 0 to 2 keep their index.
                    listener.onMenuItemSelected(3, Math.min(position, 3), items.getItem(position));
                }
            }
        });
        return listView;
    }

    private void pickDate() {
        // The picker opens on today.
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    // DatePicker months count from 0, so 1 is added: month 0 becomes "01". A
                    // picked date reports position -1.
                    listener.onMenuItemSelected(3, -1, String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void reset() {
        if (listView != null) {
            // Removes the check mark. Before createView there is no list, and nothing happens.
            listView.clearChoices();
            listView.requestLayout();
        }
    }
}
