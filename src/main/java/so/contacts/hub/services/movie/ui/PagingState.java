/*
 * Paging counters for MovieDetailActivity; reset starts at page 1 with a page size of 10 and a
 * count of 0, and leaves lastLoadTime unchanged.
 */
package so.contacts.hub.services.movie.ui;

class PagingState {
	final MovieDetailActivity activity;
	int pageNo;
	int pageSize ;
	int count;
	long lastLoadTime;
	public PagingState(MovieDetailActivity activity){
		this.activity = activity;
		reset();
	}
	
	public void reset()
	{
		pageNo = 1;
		pageSize = 10;
		count = 0;
	}
}//end class PagingState
