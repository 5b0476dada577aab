package com.fennevex.mfclmachanic.dao;

public class PaymentCollectionBean {

    private String paymentId;
    private String payRetailerId;
    private String payThousand;
    private String payFiveHundred;
    private String payHundred;
    private String payFifty;
    private String payTwenty;
    private String payTen;
    private String payFive;
    private String payTwo;
    private String payOne;
    private String payDate;
    private String payTime;
    private String paySalesmanId;
    private String payType;
    private String payBankName;
    private String payChequeNo;
    private String payChequeAmount;
    private String payDistributorId;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPayRetailerId() {
        return payRetailerId;
    }

    public void setPayRetailerId(String payRetailerId) {
        this.payRetailerId = payRetailerId;
    }

    public String getPayThousand() {
        return payThousand;
    }

    public void setPayThousand(String payThousand) {
        this.payThousand = payThousand;
    }

    public String getPayFiveHundred() {
        return payFiveHundred;
    }

    public void setPayFiveHundred(String payFiveHundred) {
        this.payFiveHundred = payFiveHundred;
    }

    public String getPayHundred() {
        return payHundred;
    }

    public void setPayHundred(String payHundred) {
        this.payHundred = payHundred;
    }

    public String getPayFifty() {
        return payFifty;
    }

    public void setPayFifty(String payFifty) {
        this.payFifty = payFifty;
    }

    public String getPayTwenty() {
        return payTwenty;
    }

    public void setPayTwenty(String payTwenty) {
        this.payTwenty = payTwenty;
    }

    public String getPayTen() {
        return payTen;
    }

    public void setPayTen(String payTen) {
        this.payTen = payTen;
    }

    public String getPayFive() {
        return payFive;
    }

    public void setPayFive(String payFive) {
        this.payFive = payFive;
    }

    public String getPayTwo() {
        return payTwo;
    }

    public void setPayTwo(String payTwo) {
        this.payTwo = payTwo;
    }

    public String getPayOne() {
        return payOne;
    }

    public void setPayOne(String payOne) {
        this.payOne = payOne;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPaySalesmanId() {
        return paySalesmanId;
    }

    public void setPaySalesmanId(String paySalesmanId) {
        this.paySalesmanId = paySalesmanId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayBankName() {
        return payBankName;
    }

    public void setPayBankName(String payBankName) {
        this.payBankName = payBankName;
    }

    public String getPayChequeNo() {
        return payChequeNo;
    }

    public void setPayChequeNo(String payChequeNo) {
        this.payChequeNo = payChequeNo;
    }

    public String getPayChequeAmount() {
        return payChequeAmount;
    }

    public void setPayChequeAmount(String payChequeAmount) {
        this.payChequeAmount = payChequeAmount;
    }

    public String getPayDistributorId() {
        return payDistributorId;
    }
}
