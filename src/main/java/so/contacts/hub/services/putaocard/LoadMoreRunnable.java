package so.contacts.hub.services.putaocard;

/** The list reached its end: the next page loads. */
class LoadMoreRunnable implements Runnable {
    final DrataviaCardListActivity activity;

    LoadMoreRunnable(DrataviaCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadGoods();
    }
}
