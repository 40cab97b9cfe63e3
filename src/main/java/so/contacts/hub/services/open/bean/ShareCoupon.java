/*
 * Describes a coupon-sharing campaign: title, description, a join flag, a link, an image link and
 * the coupons it offers. Fields are public and also exposed through getters; isCanJoin turns the
 * int flag into a boolean, and each nested Coupon carries amount, minimum spend, validity data and
 * a flag for showing an already-received icon.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ShareCoupon implements Serializable ,MarkKeepField{

    private static final long serialVersionUID = 1L;
    
    public String title;
    
    public String description;
    
    /**
     * Only the value 1 counts as joinable, as read by isCanJoin.
     */
    public int canJoin;
    
    public String url;
    
    public String img_url;
    
    public List<Coupon> coupons;
    
    public boolean isCanJoin(){
        
        // Any other value, such as 0, 2 or a negative number, yields false.
        return canJoin == 1; 
    }
    
    /**
     * Coupon is a non-static inner class, so each instance keeps a reference to an enclosing
     * ShareCoupon, can only be created through one, and carries that ShareCoupon with it when
     * serialized.
     */
    public class Coupon implements Serializable,MarkKeepField{

        private static final long serialVersionUID = 1L;
        
        public int id;
        
        public String name;
        
        /**
         * startTime and endTime are plain longs; no check here keeps start before end.
         */
        public long startTime;
        
        public long endTime;
        
        public int amount;
        
        public int minConsume;
        
        public int effectType;
        
        public int effectDays;
        
        public int bizType;
        
        public String remartk;
        
        public String consumeRemark;
        
        public boolean needShowGotIcon;
        
        public int getAmount() {
            return amount;
        }
        
        public int getBizType() {
            return bizType;
        }
        
        public String getConsumeRemark() {
            return consumeRemark;
        }
        
        public int getEffectDays() {
            return effectDays;
        }
        
        public int getEffectType() {
            return effectType;
        }
        
        public long getEndTime() {
            return endTime;
        }
        
        public int getId() {
            return id;
        }
        
        public int getMinConsume() {
            return minConsume;
        }
        
        public String getName() {
            return name;
        }
        
        public String getRemartk() {
            return remartk;
        }
        
        public long getStartTime() {
            return startTime;
        }
    
        /**
         * True only when effectType is 0; any other value returns false, and effectDays is not
         * consulted.
         */
        public boolean isConfirmedTime(){
            
            return effectType == 0;
        }

        public boolean isNeedShowGotIcon() {
            return needShowGotIcon;
        }

        /**
         * The only setter in Coupon; the public field can also be written directly.
         */
        public void setNeedShowGotIcon(boolean needShowGotIcon) {
            this.needShowGotIcon = needShowGotIcon;
        }
    }
}
