/*
 * Base for screens that show their title in a TextView inside the toolbar rather than in the
 * action bar's own title, with subclasses supplying the text through getTitleText.
 */
package com.norvitra.indoornavimap;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import app.ui.NavigationClickListener;

public abstract class BaseToolbarActivity extends BaseTopActivity {

    public Toolbar toolbar;

    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbar and titleText must already be set by initViews when super.onCreate returns, or
        // these calls dereference null.
        setSupportActionBar(toolbar);
        // Blanking the built-in title keeps it from showing beside titleText.
        getSupportActionBar().setTitle("");
        titleText.setText(getTitleText());

        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.tv_title);
    }

    public abstract String getTitleText();

}
