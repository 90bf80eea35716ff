package com.db.nascorp.demo.Utils;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base of the screens that the dashboard tiles, menus and add buttons only open: the screen's
 * layout, a toolbar with its title and back, and one row for each thing the caller handed it
 * (none: the no-data background).
 */
public abstract class SimpleScreenActivity extends AppCompatActivity {

    private final int mLayoutId;
    private final int mTitleId;

    /**
     * Subclasses need a no-argument constructor, since the system creates activities; they pass
     * their layout and title here.
     */
    protected SimpleScreenActivity(int layoutId, int titleId) {
        this.mLayoutId = layoutId;
        this.mTitleId = titleId;
    }

    /**
     * The rows to show, read from the intent's extras; screens whose callers hand nothing keep
     * this empty list.
     */
    protected List<String> mGetRows() {
        return new ArrayList<>();
    }

    /**
     * Adds "label : value", with "na" for a missing value, as the other screens show it.
     */
    protected void mAddRow(List<String> rows, String label, Object value) {
        // A null or empty value shows the na string, so mAddRow(rows, "Name", null) adds "Name : "
        // followed by that string.
        String text = (value == null || String.valueOf(value).equalsIgnoreCase("")) ? getResources().getString(R.string.na) : String.valueOf(value);
        rows.add(label + " : " + text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The layout must contain a toolbar with the id toolbar and a toolbar_title text view, or
        // these lines throw.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(mTitleId));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        List<String> rows = new ArrayList<>();
        // If mGetRows throws, rows stays empty and the screen shows the no-data background.
        try {
            rows = mGetRows();
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
        // The layout must have ll_parent for the empty case and lv_rows for rows.
        if (rows.isEmpty()) {
            LinearLayout ll_parent = findViewById(R.id.ll_parent);
            ll_parent.setBackground(ContextCompat.getDrawable(this, R.drawable.no_data));
        } else {
            ListView lv_rows = findViewById(R.id.lv_rows);
            lv_rows.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // This returns true for every item, handled or not.
        return true;
    }
}
