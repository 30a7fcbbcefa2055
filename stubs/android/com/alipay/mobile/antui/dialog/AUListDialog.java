// Stand-in for mPaaS AntUI's list dialog (mPaaS, a host framework, is not served): a plain dialog with
// one row per option; a tap on a row goes to the item click listener.
package com.alipay.mobile.antui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class AUListDialog extends Dialog {
    private final ListView list;

    public AUListDialog(Context context, ArrayList<String> options) {
        super(context);
        list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        setContentView(list);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }
}
