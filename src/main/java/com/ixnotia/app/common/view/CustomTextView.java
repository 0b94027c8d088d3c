/*
 * A view that draws plain text itself, wrapping it by measured pixel width and, when a maximum
 * line count is set, cutting the last shown line with an ellipsis. The constructors read text
 * size, color, spacing and line limit from styled attributes. initPaint then builds the Paint, and
 * updateMetrics derives the line height from the font metrics. onMeasure and onDraw both call
 * splitLines, which clears and refills the one shared lines list, so each call overwrites the
 * result of the one before. The setters change the paint or the text and then invalidate; setText
 * also requests a new layout.
 */
package com.ixnotia.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomTextView extends View {
    private Paint paint = null;
    private Paint.FontMetrics fontMetrics;
    /**
     * Distance between baselines in pixels, recomputed by updateMetrics whenever text size or
     * spacing changes.
     */
    private float lineHeight;
    private String text = "";
    /**
     * Pixels; read only when the paint is first built, so setTextSize changes the paint without
     * updating this field.
     */
    private float textSize;
    private int textColor;
    private float lineSpacing = 0;
    /**
     * 0 means no limit; onMeasure and onDraw both test maxLines != 0 before capping.
     */
    private int maxLines;
    private String emojiPattern = "[\uD83C]|[\uD83D]";
    /**
     * Buffer that splitLines clears and refills on every call and then returns itself, so a caller
     * holding an earlier result sees it change.
     */
    private ArrayList<String> lines = new ArrayList<>(0);

    /**
     * With no attributes, textSize and textColor keep their field defaults of 0, so the paint
     * starts at size 0 with a fully transparent color until a setter is called.
     */
    public CustomTextView(Context context) {
        super(context);
        initPaint();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // Styleable entries are read by raw index; the defaults are 16 px, black, no extra spacing
        // and 0 lines, meaning no limit.
        textSize = array.getDimension(3, 16);
        textColor = array.getColor(2, Color.BLACK);
        lineSpacing = array.getDimension(0, 0);
        maxLines = array.getInteger(1, 0);
        initPaint();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        textSize = array.getDimension(3, 16);
        textColor = array.getColor(2, Color.BLACK);
        lineSpacing = array.getDimension(0, 0);
        maxLines = array.getInteger(1, 0);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The metrics depend on the text size just set on the paint, so this must run after
        // setTextSize.
        updateMetrics();
    }

    /**
     * Line height includes the leading; the leading defaults to 1dp when no spacing is set.
     */
    private void updateMetrics() {
        fontMetrics = paint.getFontMetrics();

        if (lineSpacing > 0) {
            fontMetrics.leading = lineSpacing;
        } else {
            fontMetrics.leading = dpToPx(1);
        }

        // Example: ascent -30, descent 8 and leading 3 give a line height of 8 + 30 + 3 = 41 px.
        lineHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 1 dp at density 2.75 gives
     * 3.25, which becomes 3. Density comes from the application instance, not this view's context.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * MyApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthNeeded = MeasureSpec.getSize(widthMeasureSpec);
        int heightNeeded = MeasureSpec.getSize(heightMeasureSpec);

        int widthSize;
        int heightSize;

        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = widthNeeded;
        } else {

            if (widthMode == MeasureSpec.AT_MOST) {
                // AT_MOST starts from the width of the whole text on one line, e.g. a 200 px text
                // with 10 px padding each side needs 220, so an offer of 180 is taken as is.
                widthSize = (int) paint.measureText(text);
                // set the view border.
                if (getPaddingLeft() + widthSize + getPaddingRight() <= widthNeeded) {
                    widthSize = widthSize + getPaddingLeft() + getPaddingRight();
                } else {
                    widthSize = widthNeeded;
                }
            } else { // MeasureSpec.UNSPECIFIED
                // UNSPECIFIED uses the one-line width plus padding with no cap.
                widthSize = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = heightNeeded;
        } else {

            // Lines are counted at the content width just chosen, so a narrower width yields more
            // lines and a taller view.
            int lineCount = splitLines(text, widthSize - getPaddingLeft() - getPaddingRight())
                    .size();

            if (maxLines != 0 && lineCount > maxLines) {
                lineCount = maxLines;
            }

            if (heightMode == MeasureSpec.AT_MOST) {
                // The cast applies to lineHeight before multiplying, so 41.6 px lines over 3 lines
                // give 41 * 3 = 123.
                heightSize = getPaddingTop() + getPaddingBottom() + (int) lineHeight * lineCount;
                // The font's bottom extent below the baseline is added once for the last line.
                heightSize += (int) fontMetrics.bottom;
                // set the view border.
                if (heightSize > heightNeeded) {
                    heightSize = heightNeeded;
                }
            } else { // MeasureSpec.UNSPECIFIED
                heightSize = getPaddingTop() + getPaddingBottom() + (int) lineHeight * lineCount;
                heightSize += (int) fontMetrics.bottom;
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float x = getPaddingLeft();
        // fontMetrics.top is negative, so the first baseline sits the font's full top extent below
        // the top padding.
        float y = getPaddingTop() - fontMetrics.top;

        // Wraps at the laid-out width, which can differ from the width used in onMeasure.
        ArrayList<String> lines = splitLines(text, getWidth() - getPaddingLeft() - getPaddingRight());

        if (maxLines != 0 && lines.size() > maxLines) {

            int index = maxLines - 1;
            String lineEnd = lines.get(index);
            // The last kept line loses its final character and gains "...": with maxLines 2 and
            // lines "abc", "def", "gh", the view draws "abc" and "de...".
            lines.set(index, lineEnd.substring(0, lineEnd.length() - 1) + "...");

            for (int i = 0; i < maxLines; i++) {
                canvas.drawText(lines.get(i), x, y, paint);
                y += lineHeight;
            }

        } else {
            for (String line : lines) {
                canvas.drawText(line, x, y, paint);
                y += lineHeight;
            }
        }
    }

    /**
     * cut text into multi lines if the width of text has exceed the width of view
     *
     * @return lines
     */
    private ArrayList<String> splitLines(String text, int availWidth) {
        lines.clear();

        int start = 0;
        int end = 1;
        int length = text.length();
        int width = availWidth;

        // Text that fits in one line, including the empty string, is returned as a single line
        // without scanning.
        float textWidth = paint.measureText(text);
        if (textWidth <= width) {
            lines.add(text);
            return lines;
        }

        while (true) {
            if (start < length) {
                // end grows one character at a time until [start, end) is too wide. The line then
                // stops before the last character, and the next line starts there. A line keeps at
                // least one character, even one wider than the view.
                if (paint.measureText(text, start, end) > width && end - start > 1) {
                    Pattern p = Pattern.compile(emojiPattern);
                    Matcher m = p.matcher(text.substring(end - 2, end - 1));

                    // If the character at end - 2 matches emojiPattern, both of the last two
                    // characters move to the next line, unless they would leave the line empty.
                    // Example: width 100 at 30 px per char, "abcdef" gives "abc" and "def".
                    if (m.find() && end - 2 > start) {
                        lines.add(text.substring(start, end - 2));
                        start = end - 2;
                    } else {
                        lines.add(text.substring(start, end - 1));
                        start = end - 1;
                    }

                } else {
                    // end stops growing at length, so the check below closes the final line.
                    if (end < length) {
                        end++;
                    }
                }

                // Example: width 100 at 30 px per char, "abcdefg" gives "abc" in the loop, then
                // end reaches 7 with "defg" at 120 px, so the final check splits it into "def" and
                // "g".
                if (end == length) {
                    if (paint.measureText(text, start, end) > width) {
                        lines.add(text.substring(start, end - 1));
                        lines.add(text.subSequence(end - 1, length).toString());
                    } else {
                        lines.add(text.subSequence(start, end).toString());
                    }
                    break;
                }

            } else {
                break;
            }
        }
        return lines;
    }

    /**
     * Null or whitespace-only text becomes empty; text shorter than 30 characters gets a trailing
     * space, which getText then returns too.
     */
    public void setText(String text) {
        if (text == null || text.trim().length() == 0) {
            this.text = "";
        } else if (text.length() < 30) {
            this.text = text + " ";
        } else {
            this.text = text;
        }
        // wrap_content sizes depend on the text, so the view is measured again.
        requestLayout();
        // Redraws now; the new layout requested above runs on the next layout pass.
        invalidate();
    }

    /**
     * Takes a color resource id, not a color value, and changes only the paint.
     */
    public void setTextColor(@ColorRes int color) {
        paint.setColor(getResources().getColor(color));
        invalidate();
    }

    /**
     * Takes a dimension resource id. The line height is recomputed, but only invalidate is called,
     * so the measured size is not updated until another layout pass.
     */
    public void setTextSize(@DimenRes int textSize) {
        paint.setTextSize(getResources().getDimension(textSize));
        updateMetrics();
        invalidate();
    }

    /**
     * A positive value replaces the 1 dp default leading; 0 or less restores it.
     */
    public void setLineSpacingExtra(@DimenRes int lineSpacing) {
        this.lineSpacing = getResources().getDimension(lineSpacing);
        updateMetrics();
        invalidate();
    }

    /**
     * Returns the stored text, including any space setText appended.
     */
    public String getText() {
        if (!TextUtils.isEmpty(text)) {
            return text;
        } else {
            return "";
        }
    }
}
