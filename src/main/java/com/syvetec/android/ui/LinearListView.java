/*
 * A LinearLayout fed by a BaseAdapter. The adapter and item-click listener are held here, and a
 * data-set observer is created with this view.
 */
package com.syvetec.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import unnamed.LinearListDataSetObserver;

public class LinearListView extends LinearLayout {
    
    private BaseAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    
    private DataSetObserver dataSetObserver = new LinearListDataSetObserver(this);
    
    /**
     * These static accessors let other classes read the private adapter and click listener of a
     * given view.
     */
    public static BaseAdapter getAdapter(LinearListView view) {
        return view.adapter;
    }

    public static AdapterView.OnItemClickListener getItemClickListener(LinearListView view) {
        return view.itemClickListener;
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public LinearListView(Context context) {
        super(context);
    }
    
    public void setAdapter(BaseAdapter adapter) {
        // The single observer moves from the old adapter to the new one, so it is never left
        // registered on a replaced adapter. The new adapter must be non-null because it is
        // dereferenced.
        if(this.adapter != null) this.adapter.unregisterDataSetObserver(dataSetObserver);
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
        // Fires the observer at once, so the view reflects the new adapter without waiting for its
        // first change notification.
        dataSetObserver.onChanged();
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
