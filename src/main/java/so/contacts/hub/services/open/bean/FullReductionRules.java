/*
 * One tier of a spend-and-save rule: reaching amount earns a discount of minusAmount, with a rule
 * id and emNo alongside. Only amount and minusAmount can be changed after creation; id and emNo
 * have getters alone.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class FullReductionRules implements Serializable ,MarkKeepField{

    private static final long serialVersionUID = 1L;
    
    private int id;// 规则ID
    
    private int amount;// 达标金额，门限值
    
    private int minusAmount;// 减免金额,减免门限值
    
    private String emNo;

    public int getAmount() {
        return amount;
    }

    public String getEmNo() {
        return emNo;
    }

    public int getId() {
        return id;
    }

    public int getMinusAmount() {
        return minusAmount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setMinusAmount(int minusAmount) {
        this.minusAmount = minusAmount;
    }

}
