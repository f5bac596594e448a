package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * One listview_row of the main screen's signal list, with the same views as SignalListAdapter's
 * ViewHolder.
 */
public class DataViewHolder extends RecyclerView.ViewHolder {
    TextView txtName;
    TextView txtType;
    TextView txtVersion;
    TextView info;

    public DataViewHolder(View itemView) {
        super(itemView);
        txtName = itemView.findViewById(R.id.currency);
        txtType = itemView.findViewById(R.id.active_expire);
        txtVersion = itemView.findViewById(R.id.waiting);
        info = itemView.findViewById(R.id.item_info);
    }
}
