/*
 * Backs a list of trading signals with rows inflated from listview_row. The list is kept in
 * dataSet and not given to the superclass, so getCount and getItem are overridden to read it
 * directly. getView reuses rows through a ViewHolder and animates each row by scroll direction. It
 * writes the currency, status, trade result and action labels with colours. It also stores a
 * tagged string of the signal's fields on the currency view, in the format SignalDetails parses.
 * The action view carries its row position as a tag and sends taps to onClick.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SignalListAdapter extends ArrayAdapter<SignalModel> implements View.OnClickListener {

    /**
     * The caller's list itself is read, not a copy, so it must not be null.
     */
    private ArrayList<SignalModel> dataSet;

    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        /**
         * txtName shows the currency, txtType the status, txtVersion the trade result and info the
         * action.
         */
        TextView txtName;
        TextView txtType;
        TextView txtVersion;
        TextView info;


    }

    public SignalListAdapter(ArrayList<SignalModel> data, Context context) {
        super(context, R.layout.listview_row);
        this.dataSet = data;
        this.mContext = context;


    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public SignalModel getItem(int position) {
        return dataSet.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids follow positions rather than signals.
        return position;
    }

    @Override
    public void onClick(View v) {

        // The tag is the position set in getView. The toast names that row's currency, and the
        // item_info case does nothing further.
        int position = (Integer) v.getTag();
        SignalModel signalModel = getItem(position);

        Toast.makeText(mContext, "this is id" + signalModel.getCurrency(), Toast.LENGTH_SHORT).show();
        switch (v.getId()) {
            case R.id.item_info:

                break;
        }
    }

    /**
     * Starts at -1 so that the first row drawn, position 0, slides up from the bottom.
     */
    private int lastPosition = -1;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        SignalModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        if (convertView == null) {

            viewHolder = new SignalListAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.listview_row, parent, false);
            viewHolder.txtName = convertView.findViewById(R.id.currency);
            viewHolder.txtType = convertView.findViewById(R.id.active_expire);
            viewHolder.txtVersion = convertView.findViewById(R.id.waiting);
            viewHolder.info = convertView.findViewById(R.id.item_info);

            result = convertView;
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SignalListAdapter.ViewHolder) convertView.getTag();
            result = convertView;
        }

        // After rows 0 to 5 are drawn, row 6 (6 > 5) slides up from the bottom. Scrolling back to
        // row 2 (2 < 5), or redrawing the same row, uses down_from_top.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        result.startAnimation(animation);
        lastPosition = position;
        String action = dataModel.getAction();
        String status = dataModel.getStatus();
        String currency = dataModel.getCurrency();
        String op = dataModel.getOpen_Price();
        String takep1 = dataModel.getTake_profit();
        String takep2 = dataModel.getTake_profit_2();
        String takep3 = dataModel.getTake_Profit_3();
        String stopl = dataModel.getStop_Loss();
        String lastupdate = dataModel.getLast_update();
        String trade_close = dataModel.getTrade_close();
        String trade_result_txt= dataModel.getTrade_Result();

        // Tagged string read back by SignalDetails
        String id = "<lastup>" + lastupdate + ">" + "<action>" + action + ">" + "<status>" + status + ">" +
                "<currency>" + currency + ">" +"<openp>"+op+">"+
                "<takep1>" + takep1 + ">" + "<takep2>" + takep2 + ">" + "<takp3>" + takep3 +
                ">" + "<stopl>" + stopl + ">"+"<lastup>" + lastupdate + ">"+"<trade_close>" + trade_close + ">"+"<trade_result>" + trade_result_txt + ">";

        viewHolder.txtName.setText(dataModel.getCurrency());
        viewHolder.txtName.setTag(id);

        // Matching ignores case; any status other than the three named shows ACTIVE in green.
        if (status.equalsIgnoreCase("active")) {
            viewHolder.txtType.setText("ACTIVE");
            viewHolder.txtType.setTextColor(Color.GREEN);
        }else if(status.equalsIgnoreCase("expired")){
            viewHolder.txtType.setText("EXPIRED");
            viewHolder.txtType.setTextColor(Color.GRAY);
        }else if(status.equalsIgnoreCase("pending")){
            viewHolder.txtType.setText("PENDING");
            viewHolder.txtType.setTextColor(Color.YELLOW);
        }
        else {
            viewHolder.txtType.setText("ACTIVE");
            viewHolder.txtType.setTextColor(Color.GREEN);
        }
        // Only the leading space tells the two close branches apart: "trade close" takes the green
        // branch, while " Trade Close" takes the red one. Any unlisted result, "TP-3" for example,
        // shows WAITING.
        if (trade_result_txt.equalsIgnoreCase("waiting")) {
            viewHolder.txtVersion.setText("WAITING");
            viewHolder.txtVersion.setTextColor(Color.WHITE);
        } else if (trade_result_txt.equalsIgnoreCase("Take Profit")) {
            viewHolder.txtVersion.setText("TAKE PROFIT");
            viewHolder.txtVersion.setTextColor(Color.GREEN);
        } else if (trade_result_txt.equalsIgnoreCase("Stop Loss")) {
            viewHolder.txtVersion.setText("STOP LOSS");
            viewHolder.txtVersion.setTextColor(Color.RED);
        }else if(trade_result_txt.equalsIgnoreCase("TRADE CLOSE")) {
            viewHolder.txtVersion.setText("TRADE CLOSE");
            viewHolder.txtVersion.setTextColor(Color.GREEN);
        }else if(trade_result_txt.equalsIgnoreCase(" Trade Close")) {
            viewHolder.txtVersion.setText("TRADE CLOSE");
            viewHolder.txtVersion.setTextColor(Color.RED);
        }else if(trade_result_txt.equalsIgnoreCase("TP-1")) {
            viewHolder.txtVersion.setText("TP-1");
            viewHolder.txtVersion.setTextColor(Color.WHITE);
        } else if(trade_result_txt.equalsIgnoreCase("TP-2")) {
            viewHolder.txtVersion.setText("TP-2");
            viewHolder.txtVersion.setTextColor(Color.WHITE);
        } else {
            viewHolder.txtVersion.setText("WAITING");
            viewHolder.txtVersion.setTextColor(Color.WHITE);
        }

        // An action other than Buy or Sell shows upper-cased in white, so a recycled row never
        // keeps an earlier signal's label.
        if (action.equalsIgnoreCase("Buy")) {
            viewHolder.info.setText(dataModel.getAction().toUpperCase());
            viewHolder.info.setTextColor(Color.GREEN);
        } else if (action.equalsIgnoreCase("Sell")) {
            viewHolder.info.setText(dataModel.getAction().toUpperCase());
            viewHolder.info.setTextColor(Color.RED);
        } else {
            viewHolder.info.setText(dataModel.getAction().toUpperCase());
            viewHolder.info.setTextColor(Color.WHITE);
        }


        // The position is set on every bind, so a recycled view reports the row it now shows.
        viewHolder.info.setTag(position);
        viewHolder.info.setOnClickListener(this);
        // Return the completed view to render on screen
        return convertView;
    }
}
