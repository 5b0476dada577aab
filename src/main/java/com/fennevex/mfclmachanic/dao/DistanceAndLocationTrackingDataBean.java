package com.fennevex.mfclmachanic.dao;

public class DistanceAndLocationTrackingDataBean {

    private String str_tracking_id;
    private String str_salesman_id;
    private String str_tracking_type;
    private String str_curr_time;
    private String str_current_date;
    private String str_lat;
    private String str_lng;
    private String str_gps_accuracy;
    private String str_gps_provider;
    private String str_tot_distance_traveled;
    private String str_data_send_to_server;
    private String str_tracking_based_on;
    private String str_start_time;
    private String str_ends_time;
    private String str_time_interval_val;
    private String str_status;

    public String getStr_tracking_id() {
        return str_tracking_id;
    }

    public void setStr_tracking_id(String str_tracking_id) {
        this.str_tracking_id = str_tracking_id;
    }

    public String getStr_salesman_id() {
        return str_salesman_id;
    }

    public void setStr_salesman_id(String str_salesman_id) {
        this.str_salesman_id = str_salesman_id;
    }

    public String getStr_tracking_type() {
        return str_tracking_type;
    }

    public void setStr_tracking_type(String str_tracking_type) {
        this.str_tracking_type = str_tracking_type;
    }

    public String getStr_curr_time() {
        return str_curr_time;
    }

    public void setStr_curr_time(String str_curr_time) {
        this.str_curr_time = str_curr_time;
    }

    public String getStr_current_date() {
        return str_current_date;
    }

    public void setStr_current_date(String str_current_date) {
        this.str_current_date = str_current_date;
    }

    public String getStr_lat() {
        return str_lat;
    }

    public void setStr_lat(String str_lat) {
        this.str_lat = str_lat;
    }

    public String getStr_lng() {
        return str_lng;
    }

    public void setStr_lng(String str_lng) {
        this.str_lng = str_lng;
    }

    public String getStr_gps_accuracy() {
        return str_gps_accuracy;
    }

    public void setStr_gps_accuracy(String str_gps_accuracy) {
        this.str_gps_accuracy = str_gps_accuracy;
    }

    public String getStr_gps_provider() {
        return str_gps_provider;
    }

    public void setStr_gps_provider(String str_gps_provider) {
        this.str_gps_provider = str_gps_provider;
    }

    public String getStr_tot_distance_traveled() {
        return str_tot_distance_traveled;
    }

    public void setStr_tot_distance_traveled(String str_tot_distance_traveled) {
        this.str_tot_distance_traveled = str_tot_distance_traveled;
    }

    public String getStr_data_send_to_server() {
        return str_data_send_to_server;
    }

    public String getStr_tracking_based_on() {
        return str_tracking_based_on;
    }

    public void setStr_tracking_based_on(String str_tracking_based_on) {
        this.str_tracking_based_on = str_tracking_based_on;
    }

    public String getStr_start_time() {
        return str_start_time;
    }

    public void setStr_start_time(String str_start_time) {
        this.str_start_time = str_start_time;
    }

    public String getStr_ends_time() {
        return str_ends_time;
    }

    public void setStr_ends_time(String str_ends_time) {
        this.str_ends_time = str_ends_time;
    }

    public String getStr_time_interval_val() {
        return str_time_interval_val;
    }

    public void setStr_time_interval_val(String str_time_interval_val) {
        this.str_time_interval_val = str_time_interval_val;
    }

    public String getStr_status() {
        return str_status;
    }

    public void setStr_status(String str_status) {
        this.str_status = str_status;
    }
}
