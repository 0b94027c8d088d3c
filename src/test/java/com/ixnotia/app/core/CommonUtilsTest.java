/*
 * Calls the static helpers of common/utils with fixed inputs and compares what they return, mostly
 * at the edges of their ranges. Date checks that depend on today build their times with daysAgo.
 * The input filters are run through type, which inserts characters into a real EditText so each
 * filter sees keys as a keyboard would send them. InputFilterUtils keeps maxValue and
 * maxDecimalDigits in static fields that decimalFilter reads, so they must be set before typing,
 * and they stay set for any later test.
 */
package com.ixnotia.app.core;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.common.utils.BmiUtil;
import com.ixnotia.app.common.utils.ConstellationUtil;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.InputFilterUtils;
import com.ixnotia.app.common.utils.NumberFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the shared utils the screens show their values with: dates and times, numbers,
 * input filters, star signs and BMI.
 */
public class CommonUtilsTest extends AppTestCase {

    private static long daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        // Noon keeps the time away from midnight, so stepping back whole days never lands on a
        // neighbouring date when a daylight-saving shift moves the clock an hour.
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day.getTimeInMillis();
    }

    @Test
    public void datesAndTimes() {
        long morning = DateUtils.parseDate("2019-05-08 09:05", "yyyy-MM-dd HH:mm");
        assertEquals("2019年05月08日 09:05", DateUtils.formatDate(morning, "yyyy年MM月dd日 HH:mm"));
        // Text past the pattern is ignored, so the time part does not change the parsed day.
        assertEquals(DateUtils.parseDate("2019-05-08", "yyyy-MM-dd"), DateUtils.parseDate("2019-05-08 09:05", "yyyy-MM-dd"));
        // Text that does not fit the pattern parses to 0.
        assertEquals(0, DateUtils.parseDate("昨天", "yyyy-MM-dd"));
        assertEquals("星期三", DateUtils.formatRecent(morning));

        assertEquals("00:59", DateUtils.formatSeconds(59));
        // Under an hour the result is minutes:seconds, so 3599 gives 59 minutes 59 seconds.
        assertEquals("59:59", DateUtils.formatSeconds(3599));
        // From one hour up an hours field is added: 3605 is 1 h 0 min 5 s.
        assertEquals("01:00:05", DateUtils.formatSeconds(3605));
        // A negative count is shown as zero.
        assertEquals("00:00", DateUtils.formatSeconds(-3));
    }

    @Test
    public void daysAreCountedFromToday() {
        assertEquals("今天", DateUtils.getDayLabel(System.currentTimeMillis()));
        assertEquals("昨天", DateUtils.getDayLabel(daysAgo(1)));
        // From two days back the label is the plain date.
        assertEquals(DateUtils.formatDate(daysAgo(2), "yyyy-MM-dd"), DateUtils.getDayLabel(daysAgo(2)));
        // getDayOffset counts whole days from today, negative for the past, and accepts a string
        // with or without a time of day.
        assertEquals(-1, DateUtils.getDayOffset(DateUtils.formatDate(daysAgo(1), "yyyy-MM-dd HH:mm:ss")));
        assertEquals(0, DateUtils.getDayOffset(DateUtils.formatDate(daysAgo(0), "yyyy-MM-dd")));
        // Unparseable text gives 0, the same as today.
        assertEquals(0, DateUtils.getDayOffset("not a date at all"));
        // isRecent covers up to six days back and is false from the seventh.
        assertTrue(DateUtils.isRecent(daysAgo(6)));
        assertFalse(DateUtils.isRecent(daysAgo(7)));
    }

    @Test
    public void numbers() {
        // formatScaled rounds half up and pads to the scale: 1.5 at two places gives 1.50, and
        // 0.35 at one place gives 0.4.
        assertEquals("1.50", NumberFormatter.formatScaled(2, 1.5));
        assertEquals("0.4", NumberFormatter.formatScaled(1, 0.35));
        // The expected 1.01 rounds the written decimal up, even though the double nearest 1.005
        // lies just below it.
        assertEquals("1.01", NumberFormatter.formatScaled(2, 1.005));
        // 0.04 rounds down to zero and still keeps one decimal place.
        assertEquals("0.0", NumberFormatter.formatScaled(1, 0.04));
        // formatUp rounds any excess up: 87.21 gives 87.3, an exact 87.2 stays, and a whole number
        // is shown without decimals.
        assertEquals("87.3", NumberFormatter.formatUp(1, 87.21));
        assertEquals("87.2", NumberFormatter.formatUp(1, 87.2));
        assertEquals("5", NumberFormatter.formatUp(1, 5));
    }

    /** Types the text one key at a time at the cursor, as a keyboard does. */
    private static String type(InputFilter filter, String keys) {
        EditText field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        field.setFilters(new InputFilter[]{filter});
        for (char key : keys.toCharArray()) {
            // Each key goes in at the cursor, so the filter sees one new character at a time
            // against the text built so far.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(key));
        }
        return field.getText().toString();
    }

    @Test
    public void decimalInputKeepsAValidAmount() {
        // With a limit of 1000 and one decimal place, a second decimal digit is dropped, a leading
        // point gets a 0, a second point is dropped, a digit that would pass 1000 is refused, a
        // point after 1000 is refused, and letters are dropped.
        InputFilterUtils.maxValue = 1000;
        InputFilterUtils.maxDecimalDigits = 1;
        assertEquals("65.5", type(InputFilterUtils.decimalFilter, "65.55"));
        assertEquals("0.5", type(InputFilterUtils.decimalFilter, ".5"));
        assertEquals("12.3", type(InputFilterUtils.decimalFilter, "12..3"));
        assertEquals("100", type(InputFilterUtils.decimalFilter, "1005"));
        assertEquals("1000", type(InputFilterUtils.decimalFilter, "1000.5"));
        assertEquals("7", type(InputFilterUtils.decimalFilter, "a7"));
        // A key typed before the text, or over a selection, is checked where it lands.
        EditText field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        field.setFilters(new InputFilter[]{InputFilterUtils.decimalFilter});
        field.setText("100");
        // A 5 typed in front of 100 would make 5100, which is over the limit, so the insert is
        // refused.
        field.getText().insert(0, "5");
        assertEquals("100", field.getText().toString());
        // Replacing the whole text with 7 is accepted.
        field.getText().replace(0, 3, "7");
        assertEquals("7", field.getText().toString());
        // A point that replaces the only digit becomes "0.", just as a leading point does.
        field.getText().replace(0, 1, ".");
        assertEquals("0.", field.getText().toString());

        InputFilterUtils.maxValue = 100000;
        InputFilterUtils.maxDecimalDigits = 2;
        // The new limits apply at once: five integer digits stay, and the third decimal digit is
        // dropped.
        assertEquals("99999.99", type(InputFilterUtils.decimalFilter, "99999.999"));
    }

    @Test
    public void digitAndLetterFilters() {
        // Dashes and spaces are dropped, leaving only the digits.
        assertEquals("13800138000", type(InputFilterUtils.digitsOnlyFilter, "138-0013 8000"));
        // The underscore and the punctuation are dropped.
        assertEquals("ZD2019", type(InputFilterUtils.alphanumericFilter, "ZD_2019!"));
        assertEquals("abc", type(InputFilterUtils.specialCharFilter, "a#b$c"));
    }

    @Test
    public void starSignsChangeOnTheirFirstDay() {
        // Each sign already applies on its first day, and the day before still gives the previous
        // sign; the December cases show the wrap back to the first sign of the year.
        assertEquals("摩羯座", ConstellationUtil.getConstellation(1, 19));
        assertEquals("水瓶座", ConstellationUtil.getConstellation(1, 20));
        assertEquals("双鱼座", ConstellationUtil.getConstellation(3, 20));
        assertEquals("白羊座", ConstellationUtil.getConstellation(3, 21));
        assertEquals("射手座", ConstellationUtil.getConstellation(12, 21));
        assertEquals("摩羯座", ConstellationUtil.getConstellation(12, 22));
        // Month 13 is out of range and gives an empty string.
        assertEquals("", ConstellationUtil.getConstellation(13, 1));
    }

    @Test
    public void bmiAndItsGrade() {
        // BMI is the weight in kg over the square of the height in metres, rounded to one decimal:
        // 65 / 1.7² = 22.49 gives 22.5, and 59.7 / 1.8² = 18.43 gives 18.4.
        assertEquals(22.5, BmiUtil.calculate(170, 65), 0);
        assertEquals(18.4, BmiUtil.calculate(180, 59.7), 0);
        // A zero height gives 0 instead of dividing by zero.
        assertEquals(0, BmiUtil.calculate(0, 60), 0);
        // The grade bounds are below 18.5, from 18.5 to under 24, from 24, and from 28.
        assertEquals("偏瘦", BmiUtil.getLevel(18.4));
        assertEquals("正常", BmiUtil.getLevel(18.5));
        assertEquals("正常", BmiUtil.getLevel(23.9));
        assertEquals("偏胖", BmiUtil.getLevel(24));
        assertEquals("肥胖", BmiUtil.getLevel(28));
    }
}
