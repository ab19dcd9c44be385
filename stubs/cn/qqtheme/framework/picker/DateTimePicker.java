/*
 * Setters only store values; each show() builds a new dialog from them, so calls made after show()
 * affect only the next dialog.
 */
package cn.qqtheme.framework.picker;

/*
 * Stand-in for AndroidPicker's DateTimePicker (cn.qqtheme.framework.picker): an AlertDialog holding
 * the platform's DatePicker and a 24-hour TimePicker. The date range is applied to the DatePicker,
 * the time range keeps the TimePicker inside it, and OK hands the chosen values to the listener as
 * zero-padded strings: year "yyyy", month "MM" (1-12), day "dd", hour "HH", minute "mm".
 * The top line takes the colour given; the platform pickers draw their text and dividers in their
 * own theme colours.
 */

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

public class DateTimePicker {

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private final Activity mActivity;
    private int mPadding;
    private int mContentPaddingHorizontal;
    private int mContentPaddingVertical;
    /** {year, month 1-12, day}, or null for the DatePicker's own limit. */
    private int[] mDateStart;
    private int[] mDateEnd;
    /** Minutes of the day. */
    private int mTimeStart = 0;
    private int mTimeEnd = 23 * 60 + 59;
    private int mTopLineColor;
    /** {year, month 1-12, day, hour, minute}, or null for now. */
    private int[] mSelected;
    private OnYearMonthDayTimePickListener mListener;

    /**
     * @param mode the caller's only mode is 3, hours 0-23, which is what this dialog shows
     */
    public DateTimePicker(Activity activity, int mode) {
        // The mode is ignored here, whereas AndroidPicker uses it to choose 24-hour, 12-hour or no
        // time wheels.
        mActivity = activity;
    }

    public void setPadding(int padding) {
        mPadding = padding;
    }

    public void setContentPadding(int horizontal, int vertical) {
        mContentPaddingHorizontal = horizontal;
        mContentPaddingVertical = vertical;
    }

    public void setDateRangeStart(int year, int month, int day) {
        mDateStart = new int[]{year, month, day};
    }

    public void setDateRangeEnd(int year, int month, int day) {
        mDateEnd = new int[]{year, month, day};
    }

    public void setTimeRangeStart(int hour, int minute) {
        mTimeStart = hour * 60 + minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        mTimeEnd = hour * 60 + minute;
    }

    public void setTopLineColor(int color) {
        mTopLineColor = color;
    }

    /**
     * Ignored here; in AndroidPicker it colours the wheel labels.
     */
    public void setTextColor(int color) {
    }

    /**
     * Ignored here; in AndroidPicker it colours the wheel divider lines.
     */
    public void setDividerColor(int color) {
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        mSelected = new int[]{year, month, day, hour, minute};
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        mListener = listener;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        final DatePicker datePicker = new DatePicker(mActivity);
        final TimePicker timePicker = new TimePicker(mActivity);
        timePicker.setIs24HourView(true);
        if (mDateStart != null) {
            datePicker.setMinDate(millis(mDateStart, 0, 0, 0));
        }
        if (mDateEnd != null) {
            datePicker.setMaxDate(millis(mDateEnd, 23, 59, 59));
        }
        int[] selected = mSelected;
        if (selected == null) {
            Calendar now = Calendar.getInstance();
            selected = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
        }
        datePicker.updateDate(selected[0], selected[1] - 1, selected[2]);
        setTime(timePicker, clamp(selected[3] * 60 + selected[4]));
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                int time = hourOfDay * 60 + minute;
                if (clamp(time) != time) {
                    setTime(view, clamp(time));
                }
            }
        });

        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(mContentPaddingHorizontal, mContentPaddingVertical,
                mContentPaddingHorizontal, mContentPaddingVertical);
        View topLine = new View(mActivity);
        topLine.setBackgroundColor(mTopLineColor);
        content.addView(topLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        content.addView(datePicker);
        content.addView(timePicker);
        ScrollView root = new ScrollView(mActivity);
        root.setPadding(mPadding, mPadding, mPadding, mPadding);
        root.addView(content);

        new AlertDialog.Builder(mActivity)
                .setView(root)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onDateTimePicked(
                                    String.format(Locale.US, "%04d", datePicker.getYear()),
                                    String.format(Locale.US, "%02d", datePicker.getMonth() + 1),
                                    String.format(Locale.US, "%02d", datePicker.getDayOfMonth()),
                                    String.format(Locale.US, "%02d", timePicker.getCurrentHour()),
                                    String.format(Locale.US, "%02d", timePicker.getCurrentMinute()));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private int clamp(int time) {
        return Math.max(mTimeStart, Math.min(mTimeEnd, time));
    }

    @SuppressWarnings("deprecation")
    private static void setTime(TimePicker picker, int time) {
        picker.setCurrentHour(time / 60);
        picker.setCurrentMinute(time % 60);
    }

    private static long millis(int[] date, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2], hour, minute, second);
        return calendar.getTimeInMillis();
    }
}
