/*
 * Holds one summary row of five strings: a name, a number, the number's percentage, an amount of
 * money and the money's percentage. All are kept as text, so no arithmetic or formatting happens
 * here.
 */
package com.kakao.report.model;

public class SummaryEnry {
    /**
     * The fields have package access, so other classes in com.kakao.report.model can read and
     * write them directly as well as through the setters.
     */
    String name;
    String number;
    String numberPercentage;
    String money;
    String moneyPercentage;

    /**
     * Stores the arguments in the order they are declared. Swapping number and money at a call
     * still compiles because all five parameters are Strings.
     */
    public SummaryEnry(String name, String number, String numberPercentage, String money, String moneyPercentage) {
        this.name = name;
        this.number = number;
        this.numberPercentage = numberPercentage;
        this.money = money;
        this.moneyPercentage = moneyPercentage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumberPercentage() {
        return numberPercentage;
    }

    public void setNumberPercentage(String numberPercentage) {
        this.numberPercentage = numberPercentage;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyPercentage() {
        return moneyPercentage;
    }

    public void setMoneyPercentage(String moneyPercentage) {
        this.moneyPercentage = moneyPercentage;
    }
}
