/*
 * Dialog showing a plain list of option strings; a tap reports the one-based row position to the
 * listener.
 */
package com.velmenix.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 选项列表对话框；点中第 n 项（从 1 起）回调 Onclick(n)
 */
public class CustomlistDialog extends Dialog {
    private ListView listView;
    private DialogMyOnClickListener listener;

    public CustomlistDialog(Context context) {
        super(context);
        listView = new ListView(context);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is zero-based, so the first row sends 1. With no listener set, taps are
                // ignored, and the dialog never closes itself.
                if (listener != null) listener.Onclick(position + 1);
            }
        });
    }

    public void setTitles(String[] titles) {
        // Each call replaces the adapter; a null array throws.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
    }

    public void setOnDialogClickListener(DialogMyOnClickListener l) {
        listener = l;
    }

    public interface DialogMyOnClickListener {
        void Onclick(int v);
    }
}
