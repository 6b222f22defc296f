// Stand-in for the searchable spinner library, which no package registry serves. It shows the
// chosen item; a tap opens a search field over the list, typing narrows the list, and picking an
// entry reports its position in the adapter that setAdapter was given.
package com.github.bkhezry.searchablespinner;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.bkhezry.searchablespinner.interfaces.IStatusListener;
import com.github.bkhezry.searchablespinner.interfaces.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class SearchableSpinner extends LinearLayout {
    private final TextView selected;
    private final EditText search;
    private final ListView list;
    private final List<Integer> shown = new ArrayList<>();
    private ListAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private IStatusListener statusListener;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selected = new TextView(context);
        // These hints are fixed, and attrs goes only to LinearLayout, so hint texts set on the
        // view in a layout take no effect in this stub, unlike the library, which reads them from
        // its XML attributes.
        selected.setHint("اختر الحساب");
        selected.setPadding(16, 16, 16, 16);
        search = new EditText(context);
        search.setHint("بحث");
        list = new ListView(context);
        addView(selected);
        addView(search);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * getResources().getDisplayMetrics().density)));
        search.setVisibility(GONE);
        list.setVisibility(GONE);
        selected.setOnClickListener(v -> showEdit());
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            int picked = shown.get(position);
            selected.setText(String.valueOf(adapter.getItem(picked)));
            hideEdit();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(view, picked, adapter.getItemId(picked));
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        filter(search.getText().toString());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setStatusListener(IStatusListener listener) {
        statusListener = listener;
    }

    public boolean isInsideSearchEditText(MotionEvent event) {
        Rect rect = new Rect();
        return search.getVisibility() == VISIBLE && search.getGlobalVisibleRect(rect)
                && rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public void hideEdit() {
        if (search.getVisibility() != VISIBLE) {
            return;
        }
        search.setVisibility(GONE);
        list.setVisibility(GONE);
        if (statusListener != null) {
            statusListener.spinnerIsClosing();
        }
    }

    private void showEdit() {
        search.setText("");
        search.setVisibility(VISIBLE);
        list.setVisibility(VISIBLE);
        search.requestFocus();
        if (statusListener != null) {
            statusListener.spinnerIsOpening();
        }
    }

    // keeps the adapter positions whose text contains the query
    private void filter(String query) {
        shown.clear();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).toLowerCase().contains(query.trim().toLowerCase())) {
                shown.add(i);
            }
        }
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(shown.get(position));
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(shown.get(position));
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getView(shown.get(position), null, parent);
            }
        });
    }
}
