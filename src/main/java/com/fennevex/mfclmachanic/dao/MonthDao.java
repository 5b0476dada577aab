package com.fennevex.mfclmachanic.dao;

public class MonthDao {

    private String monthDigit;
    private String monthName;

    public String getMonthDigit() {
        return monthDigit;
    }

    public void setMonthDigit(String monthDigit) {
        this.monthDigit = monthDigit;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }
}
