/*
 * Draws one string wrapped character by character over up to maxLines lines, ellipsized at the
 * end, followed by bitmap icons that wrap to a new line when they don't fit. onMeasure fixes
 * viewWidth, builds displayText by ellipsizing rawText to fit maxLines widths minus the icons'
 * space, and sets the height from an estimated line count. onDraw then places displayText and the
 * icons with the shared currentX/currentY cursor. setText, setMainText, setSubText and addIcon
 * request a new layout, so displayText is rebuilt before the next draw.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dratavia.live.R;

import java.util.ArrayList;

public class EllipsisTextView extends View{

    /**
     * After setText this is never empty, because null or empty input is stored as a single space,
     * so the view keeps one line of height.
     */
    private String rawText = "";
    /**
     * Null until the first onMeasure, and onDraw draws nothing while it is null.
     */
    private String displayText;
    
    private TextPaint textPaint;
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    14, getResources().getDisplayMetrics());
    private int textColor = Color.BLACK;
    private int viewWidth;
    private int maxLines = 1; // default
    private int lineSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    		2, getResources().getDisplayMetrics());
    
    private int iconSpacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    		5, getResources().getDisplayMetrics());
    private ArrayList<Drawable> icons = new ArrayList<Drawable>();
    
    /**
     * The drawing cursor is shared by onDraw and drawWrappedText. lineHeight is the full font
     * height from top to bottom, computed once in initAttributes.
     */
    private float currentX, currentY, lineHeight = 0;
    private Context context ;
    private Paint bgPaint;
    private Paint.FontMetrics fontMetrics;

    public EllipsisTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context,
            AttributeSet attrs) {
    	this.context = context;
        TypedArray attributesArray = this.context.obtainStyledAttributes(attrs,
                R.styleable.EllipsisTextView);
        // Only attributes set in the XML are visited. Unset ones keep the defaults above, taken
        // from display metrics: 14sp text, 2dp line spacing and 5dp icon spacing.
        int indexCount = attributesArray.getIndexCount();
        for (int i = 0; i < indexCount; i ++) {
            int attr =  attributesArray.getIndex(i);
            switch (attr) {
                case 0 : {
                    textSize = attributesArray
                            .getDimensionPixelSize(attr, textSize);
                    break;
                }
                case 1 : {
                    textColor = attributesArray.getColor(attr, textColor);
                    break;
                }
                case 2 :{
                	iconSpacing = attributesArray.getDimensionPixelSize(attr, iconSpacing);
                	break;
                }
                case 3 : {
                    lineSpacing = attributesArray
                    		.getDimensionPixelSize(attr, lineSpacing);
                    break;
                }
                case 4 : {
                    maxLines = attributesArray.getInt(attr, maxLines);
                    break;
                }
                default :
                    break;
            }
        }
        attributesArray.recycle();


        // initialize to Paint
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        fontMetrics =textPaint.getFontMetrics();
        
        lineHeight = fontMetrics.bottom - fontMetrics.top;

        bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
    }
    

    public void clearIcons(){
    	this.icons.clear();
    }
    
    public void addIcon(int resId){
    	Drawable d = context.getResources().getDrawable(resId) ;
        icons.add(d);
        requestLayout();
        invalidate();
    }
    
    public void addIcon(Drawable drawable){
    	icons.add(drawable);
    	requestLayout();
    	invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (displayText == null) {
            return;
        }

        // Starting the baseline at the absolute font top puts the top of the first line's glyphs
        // at y = 0.
        float x = currentX = 0;
        currentY = Math.abs(fontMetrics.top);

        // addLines is the index of the line where the text ended, so the icons continue from that
        // line, starting at the x where the text stopped.
        int addLines = drawWrappedText(canvas, displayText, 0);
        x = currentX;
        
        for(int j=0; j<icons.size(); j++){
        	Drawable d = icons.get(j);
        	// Every icon must be a BitmapDrawable, or this cast throws ClassCastException.
        	Bitmap b = ((BitmapDrawable) d).getBitmap();
        	int w = d.getIntrinsicWidth();
            // An icon stays on the current line only if the remaining width is larger than its
            // width. Otherwise it starts a new line at x = 0 with no leading spacing.
            if (viewWidth - x > w ){
                currentX = x + iconSpacing;   
            } else {
                addLines++;
                currentX = 0;   
            } 
            // Centres the icon in its line. The line top is (lineHeight + lineSpacing) * addLines,
            // and the icon is offset by half the line height minus half its own height.
            canvas.drawBitmap(b, currentX, lineHeight/2 - (d.getIntrinsicHeight()/2) + (lineHeight + lineSpacing) * addLines, bgPaint);
 
            x=currentX+w;
        }
    }

    /**
     * Draws one character at a time at the cursor. At the first character that doesn't fit, it
     * moves to the next line, re-ellipsizes the rest for the lines still allowed and recurses on
     * that. Returns the final line index, counting on from the addLines passed in.
     */
    private int drawWrappedText(Canvas canvas, String text, int addLines) {
        char[] textCharArray = text.toCharArray();
        int i = 0;
        for (; i < textCharArray.length; i++) {
            float width = textPaint.measureText(textCharArray, i, 1);
            if (viewWidth - currentX >= width) {
                canvas.drawText(textCharArray, i, 1, currentX, currentY,
                        textPaint);
                currentX += width;
            } else {
                currentX = 0;
                addLines++;
                currentY += lineHeight + lineSpacing;
                // Example: with maxLines 2, the first wrap makes addLines 1, so the remainder is
                // ellipsized to one line width minus the icons' space.
                String remainString = text.substring(i, text.length());
                CharSequence ellipsizeText = ellipsizeText(
                        remainString, maxLines - addLines);
                addLines = drawWrappedText(canvas, (String) ellipsizeText,
                        addLines);
                break;
            }
        }

        return addLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size whatever its mode, and ellipsizeText and drawing both reuse
        // it.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        displayText = (String) ellipsizeText(rawText, maxLines);
        float textWidth = 0;
        int height = 0;
        textWidth += textPaint.measureText(displayText);
        
        for(int i=0; i<icons.size(); i++)
        	textWidth += iconSpacing + icons.get(i).getIntrinsicWidth();
          
        // The line count is estimated from total width: text plus icons measuring 650 px in a 300
        // px view gives ceil(2.17) = 3 lines. A width of 0 gives 0 lines and 0 height.
        int lines = viewWidth > 0 ? (int) Math.ceil(textWidth / viewWidth) : 0;
        // The first line adds lineHeight and each further line adds lineHeight + lineSpacing. With
        // lineHeight 20 and spacing 3, three lines give 20 + 23 + 23 = 66.
        for (int i = 0; i < lines; i++) {
        	if(i==0)
        		height += lineHeight;
        	else
        		height += (lineHeight + lineSpacing);
        }
        setMeasuredDimension(viewWidth, height);
    }

    private CharSequence ellipsizeText(CharSequence sourceText, int lines) {
    	// The total room over the given lines, minus each icon's width and iconSpacing, so the
    	// text and all icons fit within those lines.
    	float aviliableWidth = viewWidth * lines;
    	for(int i=0; i<icons.size(); i++){
    		int wi = icons.get(i).getIntrinsicWidth();
    		aviliableWidth = aviliableWidth - iconSpacing - wi;
    	}
    	
        return TextUtils.ellipsize(sourceText,
                textPaint, aviliableWidth, TextUtils.TruncateAt.END);
    }


    public void setText(String text){
    	if(!TextUtils.isEmpty(text)){
    		this.rawText = text;
    	}else
    		this.rawText = " ";
    	
    	requestLayout();
    	invalidate();
    }

    private String mainText = "";
    private String subText = "";

    /** The main text, in the given colour resource; the sub text follows it. */
    public void setMainText(String text, int colorRes) {
        mainText = text == null ? "" : text;
        // The colour is set on the single text paint, so the sub text is drawn in the same colour.
        textPaint.setColor(getResources().getColor(colorRes));
        setText(mainText + subText);
    }

    /** A line after the main text (e.g. a card's state); empty clears it. */
    public void setSubText(String text, int colorRes) {
        // A non-empty sub text joins the main text with a leading space, and both go to setText as
        // one string.
        subText = TextUtils.isEmpty(text) ? "" : " " + text;
        setText(mainText + subText);
    }
}
