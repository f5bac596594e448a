/*
 * Holds one trading signal as plain strings behind a public no-argument constructor and getter and
 * setter pairs. SignalListAdapter reads the action, status, currency, open price, three
 * take-profit levels, stop loss, last update, trade close and trade result to fill each row and to
 * build the tagged string for SignalDetails. No method checks or converts a value, and a field
 * that is never set stays null.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

public class SignalModel {

    private String buy_sell;
    private String active_status;
    private String currency;
    private String notification;
    private String key;
    private String waiting;
    private String show;
    private String last_update;
    /**
     * These fields begin with a capital letter; their setters assign without this because the
     * parameter names differ in case.
     */
    private String Open_Price;
    private String Action;
    private String Status;
    private String Take_profit;
    private String Take_profit_2;
    private String Take_Profit_3;
    private String Stop_Loss;
    private String Trade_Result;
    private String old_new;
    private String Trade_Close;


    /**
     * These six fields are package-private and have no accessors.
     */
    String USD_JPY, EUR_AUD, AUD_USD, USD_CAD, EUR_JPY, GBP_JPY;

    public SignalModel() {
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getOld_new() {
        return old_new;
    }

    public void setOld_new(String old_new) {
        this.old_new = old_new;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getTrade_Result() {
        return Trade_Result;
    }

    public void setTrade_Result(String trade_Result) {
        Trade_Result = trade_Result;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTake_profit() {
        return Take_profit;
    }

    public void setTake_profit(String take_profit) {
        Take_profit = take_profit;
    }

    public String getTake_profit_2() {
        return Take_profit_2;
    }

    public void setTake_profit_2(String take_profit_2) {
        Take_profit_2 = take_profit_2;
    }

    public String getTake_Profit_3() {
        return Take_Profit_3;
    }

    public void setTake_Profit_3(String take_Profit_3) {
        Take_Profit_3 = take_Profit_3;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStop_Loss() {
        return Stop_Loss;
    }

    public void setStop_Loss(String stop_Loss) {
        Stop_Loss = stop_Loss;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getOpen_Price() {
        return Open_Price;
    }

    public void setOpen_Price(String open_Price) {
        Open_Price = open_Price;
    }

    public String getBuy_sell() {
        return buy_sell;
    }

    public void setBuy_sell(String buy_sell) {
        this.buy_sell = buy_sell;
    }

    public String getActive_status() {
        return active_status;
    }

    public void setActive_status(String active_status) {
        this.active_status = active_status;
    }

    public String getWaiting() {
        return waiting;
    }

    public void setWaiting(String waiting) {
        this.waiting = waiting;
    }

    /**
     * The accessor pair is named with "Trade_close" while the field is Trade_Close, so code that
     * derives property names from accessors sees trade_close.
     */
    public String getTrade_close() {
        return Trade_Close;
    }

    public void setTrade_close(String trade_close) {
        Trade_Close = trade_close;
    }


}
