/*
 * Applies a loaded brand response as a Runnable: it stores the data as the activity's full
 * brandList, groups it into groupedBrands, sends what 1 to the handler to redraw, then logs a
 * timestamp.
 */
package so.contacts.hub.services.open.ui;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.services.open.resp.CarBrandResp;

/**车品牌加载完成后的处理线程**/
class CarBrandListTask implements Runnable {
	
	final CarBrandResp response;

	final CarBrandTaskCallback outer;

	CarBrandListTask(CarBrandTaskCallback carBrandTaskCallback, CarBrandResp response) {
		this.outer = carBrandTaskCallback;
		this.response = response;
	}

	@Override
	public void run() {
		// brandList must be set before grouping, because filter and reset tasks later read this
		// same list.
		outer.activity.brandList = response.getData();
		outer.activity.groupedBrands = outer.activity.groupBrands(outer.activity.brandList);
		outer.activity.handler.sendEmptyMessage(1);
		AppLogger.info("CarBrandSelectActivity", "URL_CAR_BRAND_LIST onTaskSuccess handlerList success="+System.currentTimeMillis());
	}
	
	
}
