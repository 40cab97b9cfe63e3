/*
 * Posted by TrafficOffenceHelper.execute so that checkViolations runs on the main looper.
 */
package so.contacts.hub.services.trafficoffence.notify;

class CheckRunnable implements Runnable {

	final TrafficOffenceHelper helper;
	
	CheckRunnable(TrafficOffenceHelper helper) { this.helper = helper; }
	
	@Override
	public void run() {

		helper.checkViolations();
	}
	
}
