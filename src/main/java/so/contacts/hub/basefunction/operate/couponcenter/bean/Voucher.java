/*
 * Holds one voucher's data and derives its state from status and its validity window. isAvailable,
 * isExpired and isUsed compare status with NOT_REJECT_PRO and REJECT_PRO, and the times with
 * System.currentTimeMillis(). VoucherListItem uses isUsed and isExpired to grey out rows.
 * VoucherScope maps the string kept in scope to a fixed set of constants.
 */
package so.contacts.hub.basefunction.operate.couponcenter.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Voucher implements Serializable
{
    /** 未使用 */
    public static final int NOT_REJECT_PRO = 0;

    /** 已使用 */
    public static final int REJECT_PRO = 1;
    
    /** 通用 */
    public static final int BIZ_TYPE_MONEY = 0;
    
    /** 流量 */
    public static final int BIZ_TYPE_FLOW = 1;
    
    /** 折扣券 */
    public static final int BIZ_TYPE_DISCOUNT = 2;

    private static final long serialVersionUID = 1L;

    private long id;

    private String name;

    private String remark;

    /**
     * VoucherListItem compares this with the BIZ_TYPE_ constants, and a BIZ_TYPE_DISCOUNT voucher
     * gets no amount text there.
     */
    private int bizType;

    /**
     * For BIZ_TYPE_MONEY vouchers VoucherListItem formats this with CinemaUtils.formatCentsLong,
     * while for flow vouchers it prints the raw number.
     */
    private long amount;

    private long minConsume;

    private String clickAction;
    
    /**
     * Compared with NOT_REJECT_PRO and REJECT_PRO; any other value makes isExpired true while
     * isUsed stays false.
     */
    private int status;
    
    private int isMutex;

    /**
     * A raw string: VoucherScope.parseScope turns it into a constant, and VoucherListItem compares
     * it with VoucherScope.Flow.value().
     */
    private String scope;

    /**
     * startTime and endTime are compared with System.currentTimeMillis(), so they must be
     * milliseconds since the epoch for the state checks to hold.
     */
    private long startTime;

    private long endTime;

    private long isDel;

    private long allotTime;

    private long mTime;

    private String icon;

    private String activityName;

    private String consumeRemark;
    private String voucherCode;
    private String gids;

    public String getActivityName()
    {
        return activityName;
    }

    public long getAllotTime()
    {
        return allotTime;
    }

    public long getAmount()
    {
        return amount;
    }

    public int getBizType()
    {
        return bizType;
    }

    public String getClickAction()
    {
        return clickAction;
    }

    public String getConsumeRemark()
    {
        return consumeRemark;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public String getVoucherCode()
    {
        return voucherCode;
    }

    public String getGids()
    {
        return gids;
    }

    public String getIcon()
    {
        return icon;
    }

    public long getId()
    {
        return id;
    }

    public long getIsDel()
    {
        return isDel;
    }
    
    public int getIsMutex() {
		return isMutex;
	}

    public long getMinConsume()
    {
        return minConsume;
    }

    public String getName()
    {
        return name;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getScope()
    {
        return scope;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public int getStatus()
    {
        return status;
    }

    public long getmTime()
    {
        return mTime;
    }
    
    /**
     * 是否可用（没过期，没被使用，在有效期内）
     */
    public boolean isAvailable() {
        // Both bounds are strict: with startTime 1000 and endTime 2000, the voucher is available
        // only while the clock reads 1001 to 1999, and only with status NOT_REJECT_PRO.
        return status == NOT_REJECT_PRO && startTime < System.currentTimeMillis()
                && System.currentTimeMillis() < endTime;
    }
    
    /**
     * 是否过期，包含被使用的
     */
    public boolean isExpired() {
        // Unlike isAvailable, this does not check startTime. A NOT_REJECT_PRO voucher that has not
        // started yet is therefore neither available nor expired, and at exactly endTime it
        // already counts as expired.
        return status != NOT_REJECT_PRO|| System.currentTimeMillis() >= endTime;
    }
    
    public boolean isUsed(){
        // True only for status REJECT_PRO; such a voucher is also expired by isExpired.
        return status == REJECT_PRO;
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public void setAllotTime(long allotTime)
    {
        this.allotTime = allotTime;
    }

    public void setAmount(long amount)
    {
        this.amount = amount;
    }

    public void setBizType(int bizType)
    {
        this.bizType = bizType;
    }

    public void setClickAction(String clickAction)
    {
        this.clickAction = clickAction;
    }

    public void setConsumeRemark(String consumeRemark)
    {
        this.consumeRemark = consumeRemark;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setIsDel(long isDel)
    {
        this.isDel = isDel;
    }
    
    public void setIsMutex(int isMutex) {
		this.isMutex = isMutex;
	}

    public void setMinConsume(long minConsume)
    {
        this.minConsume = minConsume;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setScope(String scope)
    {
        this.scope = scope;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setmTime(long mTime)
    {
        this.mTime = mTime;
    }

    @Override
    public String toString()
    {
        // Lists every field except voucherCode and gids, and puts single quotes around string
        // fields other than clickAction.
        return "Voucher{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", remark='" + remark + '\'' +
                ", bizType=" + bizType +
                ", amount=" + amount +
                ", minCounsume=" + minConsume +
                ", clickAction=" + clickAction +
                ", status=" + status +
                ", isMutex=" + isMutex +
                ", scope='" + scope + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", isDel=" + isDel +
                ", allotTime=" + allotTime +
                ", mTime=" + mTime +
                ", icon='" + icon + '\'' +
                ", activityName='" + activityName + '\'' +
                ", consumeRemark='" + consumeRemark + '\'' +
                '}';
    }

    /**
     * Each constant overrides value() with the fixed string code matched against scope. The
     * constant name and the code can differ in case, as Movie maps to MOVIE.
     */
    public enum VoucherScope
    {
        Huafei
        {
            @Override
            public String value()
            {
                return "HF";
            }
        },
        Movie
        {
            @Override
            public String value()
            {
                return "MOVIE";
            }
        },
        Flow
        {
            @Override
            public String value()
            {
                return "FLOW";
            }
        },
        Game
        {
            @Override
            public String value()
            {
                return "GAME";
            }
        },
        QQ
        {
            @Override
            public String value()
            {
                return "QQ";
            }
        },
        Luck
        {
            @Override
            public String value()
            {
                return "LUCK";
            }
        },
        H5
        {
            @Override
            public String value()
            {
                return "H5";
            }
        },
        OPEN
        {
            @Override
            public String value()
            {
                return "OPEN";
            }
        },
        Self
        {
            @Override
            public String value()
            {
                return "SELF";
            }
        };

        public abstract String value();

        /**
         * Returns null for a null or empty input and for any string that matches no code. Matching
         * is exact and case-sensitive, so "FLOW" gives Flow but "flow" gives null.
         */
        public static VoucherScope parseScope(String scopeStr)
        {
            VoucherScope retScope = null;
            if (!TextUtils.isEmpty(scopeStr))
            {
                for (VoucherScope scope : VoucherScope.values())
                {
                    // Calling equals on scopeStr cannot throw here, because the isEmpty check
                    // above has already ruled out null.
                    if (scopeStr.equals(scope.value()))
                    {
                        retScope = scope;
                        break;
                    }
                }
            }
            return retScope;
        }
    }
}
