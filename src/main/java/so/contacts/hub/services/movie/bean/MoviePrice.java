/*
 * Serializable value holder for one movie's pricing, pairing a long movie id with two int amounts
 * that are read and written only through plain getters and setters, with no validation.
 */
package so.contacts.hub.services.movie.bean;

import java.io.Serializable;

public class MoviePrice implements Serializable {
		
	private long ptMovieId;
	
	//电影票实际售价
	private int moviePrice;
	
	//零食券面值
	private int maxVoucherPrice;

	public int getMaxVoucherPrice() {
		return maxVoucherPrice;
	}

	public int getMoviePrice() {
		return moviePrice;
	}

	public long getPtMovieId() {
		return ptMovieId;
	}

	public void setMaxVoucherPrice(int maxVoucherPrice) {
		this.maxVoucherPrice = maxVoucherPrice;
	}

	public void setMoviePrice(int moviePrice) {
		this.moviePrice = moviePrice;
	}

	public void setPtMovieId(long ptMovieId) {
		this.ptMovieId = ptMovieId;
	}
	
	
}
