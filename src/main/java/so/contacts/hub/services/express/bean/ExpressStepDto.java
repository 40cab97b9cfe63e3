/*
 * Models one tracking step as a time string and a text description. getTimeOfLong lazily parses
 * the time with the pattern yyyy-MM-dd HH:mm:ss and caches the result in milliseconds. The nested
 * comparator sorts steps by those cached values, newest first.
 */
package so.contacts.hub.services.express.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ExpressStepDto implements Serializable, MarkKeepField{

	private static final long serialVersionUID = 1L;
	
    /**
     * Must match the time strings stored in the time field. Strings that do not parse fall back to
     * 0 milliseconds in getTimeOfLong.
     */
    private static final String STEP_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";  

	/** 时间，格式 yyyy-MM-dd HH:mm:ss */
	private String time;
	/** 文本描述 */
	private String content;
	/** 这一步时间的毫秒数 */
	private long timeOfLong;

	public ExpressStepDto() {
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Does not clear timeOfLong. If getTimeOfLong already cached a value, a new time string is
	 * ignored until a new instance is made.
	 */
	public void setTime(String time) {
		this.time = time;
		
	}

	@Override
	public String toString() {
		return "ExpressStepDto [time=" + time + ", content=" + content + "]";
	}
	
	/**
	 * 将时间从字符串转换为毫秒数
	 */
	public long getTimeOfLong() {
		// 0 means "not parsed yet". A null or unparseable time leaves it at 0, so every call tries
		// the parse again and returns 0.
		if (0 == timeOfLong) {
			Date date = DateUtils.parseDateWithPattern(time, STEP_DATE_PATTERN);
			if (null != date) {
				timeOfLong = date.getTime();
			}
		}
		return timeOfLong;
	}
	
	/** 快递步骤降序比较器 */
	public static Comparator<ExpressStepDto> genTimeComparator() {
		return new ExpressStepComparator();
	}

    /**
     * 快递步骤降序比较器
     */
    public static class ExpressStepComparator implements Serializable, Comparator<ExpressStepDto> {
        public ExpressStepComparator() {
            // references Nuwa's Hack class so this class stays patchable
            Class<Hack> hackClass = Hack.class;
        }

        private static final long serialVersionUID = 1L;

        @Override
        public int compare(ExpressStepDto lhs, ExpressStepDto rhs) {
            // Each call may parse both times on first use. After that the cached values are read.
            long lhsTime = lhs.getTimeOfLong();
            // Example: lhs 1000 and rhs 2000 return 1, which puts lhs after rhs, so later steps
            // come first. Steps whose time could not be parsed count as 0 and sort last.
            long rhsTime = rhs.getTimeOfLong();
            // newest first, compared as longs
            return rhsTime > lhsTime ? 1 : (rhsTime == lhsTime ? 0 : -1);
        }

    }
}
