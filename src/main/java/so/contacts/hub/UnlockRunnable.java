/*
 * Releases the main activity's lock, if held, so a later message can start another config fetch.
 */
package so.contacts.hub;

class UnlockRunnable implements Runnable {
        final YellowPageMainActivity activity;

        UnlockRunnable (final YellowPageMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (activity.lock.isLocked()) {
                activity.lock.unlock();
            }
        }
	}
