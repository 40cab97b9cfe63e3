/*
 * Drops any keyword filter by regrouping the full brandList into groupedBrands, then sends what 1
 * so the list redraws.
 */
package so.contacts.hub.services.open.ui;

/**重置车品牌的排序**/
class CarBrandResetTask implements Runnable {
	
	final CarBrandSelectActivity activity;
	
	CarBrandResetTask(CarBrandSelectActivity carBrandSelectActivity) {
		this.activity = carBrandSelectActivity;
	}

	@Override
	public void run() {
		activity.groupedBrands = activity.groupBrands(activity.brandList);
		activity.handler.sendEmptyMessage(1);
	}

}
