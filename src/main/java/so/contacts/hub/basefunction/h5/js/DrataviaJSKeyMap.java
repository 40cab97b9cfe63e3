/*
 * Enumerates the JavaScript-to-native calls and gives each a fixed int request code; the codes run
 * consecutively from 100 to 134 in declaration order.
 */
package so.contacts.hub.basefunction.h5.js;

/**
 * JS调端接口映射，requestCode 使用
 */

public enum DrataviaJSKeyMap
{
 
	doLocation(100), 
	getLocationInfo(101),
	setAddressInfo(102),
	setTitle(103),
	hideTitle(104),
	setTitleRightBtn(105),
	showTitleLeftBackBtn(106),
	showDialog(107),
	showLoading(108),
    hideLoading(109),
    showToast(110),
    selectContact(111),
    checkContact(112),
    log(113),
    getNetInfo(114), 
    photo(115),
    getSystemInfo(116),
    login(117),
    getUserInfo(118),
    share(119),
    global(120),
    startNewPage(121),
    loadRequestData(122),
    finishPage(123),
    goRoot(124),
    versionInfo(125),
    customerService(126),
    callStatisticsEvent(127),
    checkAPP(128),
    setResult(129),
    setTab(130),
    showVipIntroductions(131),
    showVipExchangeDialog(132),
    showCartOrderActivityHelp(133),
    callStatisticsPage(134)
    ;
	
	/**
	 * Set once in the constructor; because no two constants share a code, a request code maps back
	 * to exactly one constant.
	 */
	private int requestCode;
	
	private DrataviaJSKeyMap(int code) {
	    this.requestCode = code; 
	}
	
	/**
	 * Returns the constant's own code; for example, setTitle gives 103. Unlike ordinal(), this
	 * number does not change if the constants are reordered.
	 */
	public int getRequestCode() {
	    return this.requestCode;
	}
}
