/*
 * Row of star images whose look is read from styled attributes. A touch turns the finger's x
 * position into a rating, and setStar paints filled, half and empty stars for it. getRating rounds
 * that rating up to a half or whole star before it reaches the listener.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratavia.live.R;

public class CustomRatingBar extends LinearLayout
{
	private float starWidth;
	private float starHeight;
	private float starSpacing;
	private int starCount;
	private Drawable emptyDrawable;
	private Drawable filledDrawable;
	private Drawable halfDrawable;
	private boolean touchEnabled;
	private boolean allowHalf;
	private float rating;
	private OnRatingChangeListener listener;
	/**
	 * Rating last painted during a drag; hasRatingChanged compares against it to skip repaints
	 * within the same half star.
	 */
	float lastRating = 0.0F;

	public CustomRatingBar(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		readAttributes(paramContext, paramAttributeSet);
	}

	public CustomRatingBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		readAttributes(paramContext, paramAttributeSet);
	}

	private ImageView createStar(Context paramContext, int paramInt)
	{
		ImageView localImageView = new ImageView(paramContext);
		LinearLayout.LayoutParams localLayoutParams = new LayoutParams(Math.round(this.starWidth), Math.round(this.starHeight));
		if (paramInt != -1 + this.starCount)
			localLayoutParams.rightMargin = ((int) (this.starSpacing + 0.5F));
		localImageView.setLayoutParams(localLayoutParams);
		localImageView.setImageDrawable(this.emptyDrawable);
		return localImageView;
	}

	private void readAttributes(Context paramContext, AttributeSet paramAttributeSet)
	{
		setOrientation(HORIZONTAL);
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.RatingBar);
		// Attribute indexes 0 to 8 follow the order of R.styleable.RatingBar; sizes default to 36
		// px with 15 px spacing and five stars.
		this.starWidth = localTypedArray.getDimension(0, 36.0F);
		this.starHeight = localTypedArray.getDimension(1, 36.0F);
		this.starSpacing = localTypedArray.getDimension(2, 15.0F);
		this.starCount = localTypedArray.getInteger(3, 5);
		this.emptyDrawable = localTypedArray.getDrawable(4);
		this.filledDrawable = localTypedArray.getDrawable(5);
		this.halfDrawable = localTypedArray.getDrawable(6);
		this.touchEnabled = localTypedArray.getBoolean(7, true);
		this.allowHalf = localTypedArray.getBoolean(8, false);
		localTypedArray.recycle();
		for (int i = 0; i < this.starCount; i++)
			addView(createStar(paramContext, i));
	}

	// True when the rating moved to another star or across a half star
	private boolean hasRatingChanged()
	{
		// E.g. going from 2.3 to 2.6 crosses a half and returns true, while 2.6 to 2.8 returns
		// false and keeps lastRating.
		if (((int) this.rating) != ((int) this.lastRating))
			this.lastRating = this.rating;
		else if ((this.lastRating - (int) this.lastRating < 0.5D) && (this.rating - Math.floor(this.rating) >= 0.5D))
			this.lastRating = this.rating;
		else if ((this.lastRating - (int) this.lastRating >= 0.5D) && (this.rating - Math.floor(this.rating) < 0.5D))
			this.lastRating = this.rating;
		else
			return false;
		return true;
	}

	private void setStar(float paramFloat)
	{
		// Values at or past starCount, or at or below zero, are ignored, so a touch at the far
		// right that rounds to the full count changes nothing.
		if ((paramFloat >= this.starCount) || (paramFloat <= 0.0F))
			return;
		// The listener receives the rounded rating taken from the rating field, before the stars
		// are repainted.
		if (this.listener != null)
			this.listener.onRatingChanged(getRating());
		int i = (int) paramFloat;
		boolean half = paramFloat - i >= 0.5D;
		for (int k = 0; k < i; k++)
			((ImageView) getChildAt(k)).setImageDrawable(this.filledDrawable);
		if ((i == 0) && (paramFloat <= 0.0F))
			((ImageView) getChildAt(i)).setImageDrawable(this.emptyDrawable);
		else if (this.allowHalf)
		{
			// With half stars on, a fraction of 0.5 or more fills star i and a smaller one shows
			// it half full; 2.3 paints two full stars, a half and two empty.
			if (half)
				((ImageView) getChildAt(i)).setImageDrawable(this.filledDrawable);
			else
				((ImageView) getChildAt(i)).setImageDrawable(this.halfDrawable);
		}
		else
			((ImageView) getChildAt(i)).setImageDrawable(this.filledDrawable);
		for (int k = this.starCount - 1; k > i; k--)
			((ImageView) getChildAt(k)).setImageDrawable(this.emptyDrawable);
	}

	public float getRating()
	{
		float rate=0;
		// Zero and the full count pass through unchanged; other values round up: 2.3 gives 2.5
		// with half stars and 3 without, and 2.7 gives 3 either way.
		if ((rating != 0.0F) && (rating != starCount))
		{
			rate = (float) Math.floor(rating);
			if (allowHalf) {
				if (rating - rate < 0.5F)
					rate+=  0.5F;
				else
					rate += 1.0F;
			}
			else {
				rate = (float) Math.ceil(rating);
			}
		} else {
			rate = rating;
		}
		return rate;
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		if (!this.touchEnabled)
			return super.onTouchEvent(paramMotionEvent);
		float f = paramMotionEvent.getX();
		switch (paramMotionEvent.getAction())
		{
		case 0:
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			if ((f > 0.0F) && (f < getWidth()))
			{
				// The x fraction times starCount, rounded to tenths: on a 500 px wide bar with
				// five stars, x = 470 gives 4.7.
				this.rating = (Math.round(10.0F * (f / getWidth() * this.starCount)) / 10.0F);
				this.lastRating = this.rating;
				setStar(this.rating);
			}
			return true;
		case 1:
		case 3:
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		case 2:
			if ((f > 0.0F) && (f < getWidth()))
			{
				this.rating = (Math.round(10.0F * (f / getWidth() * this.starCount)) / 10.0F);
				if (hasRatingChanged())
					setStar(this.rating);
			}
			return true;
		}
		return true;
	}

	public void setOnRatingChangeListener(OnRatingChangeListener paramOnRatingChangeListener)
	{
		this.listener = paramOnRatingChangeListener;
	}
}
