/*
 * Filter control that shows either a single-thumb SeekBar or a two-thumb RangeBar between a left
 * and a right label. Each display method makes its bar visible, sets the range and start position,
 * writes the labels and installs a listener that rewrites them as the thumbs move. Both bars share
 * the two labels, so getRangeBarMinMaxStringValues returns whatever the last-driven bar wrote. The
 * hour helpers map times of day to progress at two steps per hour and back.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;

import de.zenvevan.R;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class CustomSeekBar extends LinearLayout {

    public static final int MIN_PROGRESS = 0;
    public static final int DISTANCE_MAX_PROGRESS = 200;
    /**
     * Hour scales use HOUR_RATIO steps per hour, so 48 is 24 hours at two steps each, one step per
     * half hour.
     */
    public static final int HOUR_MAX_PROGRESS = 48;
    public static final int HOUR_RATIO = 2;
    /**
     * Label for the end of the day; parseFilterStringHour maps it to the last millisecond before
     * midnight.
     */
    public static final String HOUR_MAX_STRING = "24:00";

    private TextView mMinProgressTextView;
    private TextView mMaxProgressTextView;

    private SeekBar mSeekBar;
    private RangeBar mRangeBar;

    public CustomSeekBar(Context context) {
        super(context);
        init();
    }

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Public and called by every constructor; the RangeBar colors and thumb radius are set once
     * here, not per display call.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_seek_bar, this, true);
        mMinProgressTextView = (TextView) findViewById(R.id.minProgressTextView);
        mMaxProgressTextView = (TextView) findViewById(R.id.maxProgressTextView);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mRangeBar = (RangeBar) findViewById(R.id.rangeBar);

        mRangeBar.setConnectingLineColor(getContext().getResources().getColor(R.color.app_accent_color));
        mRangeBar.setThumbColorPressed(getContext().getResources().getColor(R.color.gray_light));
        mRangeBar.setThumbColorNormal(getContext().getResources().getColor(R.color.app_accent_color));
        mRangeBar.setThumbRadius(6);
    }

    /**
     * Splits a progress value into a whole count and a remainder: the remainder picks the format
     * pattern and the count is formatted into it. For ratio 2 and progress 5, position is 1 and 2
     * is formatted into valuesArray[1]; with too few patterns the result is empty. ratio must not
     * be zero.
     */
    public String formatFilterTextByRatio(String[] valuesArray, int ratio, int progress) {
        String textToDisplay = "";
        int position = progress % ratio;
        if (valuesArray.length > position) {
            textToDisplay = String.format(valuesArray[position], progress / ratio);
        }
        return textToDisplay;
    }

    /**
     * Inverse of formatFilterTextByRatio: value 7, ratio 2 and position 1 give 15, and 15 splits
     * back into 7 with remainder 1.
     */
    public int getProgressByRatio(int ratio, int value, int position) {
        return (value * ratio) + position;
    }

    public void displayRangeBarWithTextFormatingRatio(int maxProgress, int defaultMinValue, int defaultMaxValue, int ratio, String[] values) {
        mRangeBar.setVisibility(VISIBLE);
        // One tick more than maxProgress gives indices 0 to maxProgress, so with HOUR_MAX_PROGRESS
        // the thumbs can reach 48.
        mRangeBar.setTickCount(maxProgress + 1);
        mRangeBar.setThumbIndices(defaultMinValue, defaultMaxValue);
        mMinProgressTextView.setText(formatFilterTextByRatio(values, ratio, defaultMinValue));
        mMaxProgressTextView.setText(formatFilterTextByRatio(values, ratio, defaultMaxValue));
        mRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                mMinProgressTextView.setText(formatFilterTextByRatio(values, ratio, leftThumbIndex));
                mMaxProgressTextView.setText(formatFilterTextByRatio(values, ratio, rightThumbIndex));
            }
        });
    }

    /**
     * The labels show minProgress and maxProgress as passed; after a drag they show the raw thumb
     * indices, each formatted with unitValue.
     */
    public void displayRangeBar(int minProgress, int maxProgress, final String unitValue) {
        mRangeBar.setVisibility(VISIBLE);
        mRangeBar.setTickCount(maxProgress);
        mMinProgressTextView.setText(String.format(unitValue, minProgress));
        mMaxProgressTextView.setText(String.format(unitValue, maxProgress));
        mRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                mMinProgressTextView.setText(String.format(unitValue, leftThumbIndex));
                mMaxProgressTextView.setText(String.format(unitValue, rightThumbIndex));
            }
        });
    }

    public void displaySeekBarWithValues(String minValue, final ArrayList<String> values, int initialProgress) {
        mSeekBar.setVisibility(VISIBLE);
        // Progress is an index into values, so the bar runs from 0 to the last index and
        // initialProgress must lie in that range for values.get to succeed.
        int arrayLength = values.size() - 1;
        mSeekBar.setMax(arrayLength);
        mSeekBar.setProgress(initialProgress);
        mMinProgressTextView.setText(minValue);
        mMaxProgressTextView.setText(values.get(initialProgress));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mMaxProgressTextView.setText(values.get(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void displaySeekBar(int initialProgress, int minValue, int maxValue, final String unitValue) {
        mSeekBar.setVisibility(VISIBLE);
        // minValue only labels the left side; the bar is not given a minimum here, so it spans 0
        // to maxValue.
        mSeekBar.setMax(maxValue);
        mSeekBar.setProgress(initialProgress);
        mMinProgressTextView.setText(String.format(unitValue, minValue));
        mMaxProgressTextView.setText(String.format(unitValue, initialProgress));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mMaxProgressTextView.setText(String.format(unitValue, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void displaySeekBarAndUpdateTextView(int initialProgress, int minValue, int maxValue, final String unitValue, final TextView textViewToUpdate, final String textToDisplay) {
        mSeekBar.setVisibility(VISIBLE);
        mSeekBar.setMax(maxValue);
        mSeekBar.setProgress(initialProgress);
        mMinProgressTextView.setText(String.format(unitValue, minValue));
        mMaxProgressTextView.setText(String.format(unitValue, initialProgress));
        // Besides the right label, each move also writes textToDisplay formatted with the progress
        // into the caller's TextView; that TextView is not written until the progress first
        // changes.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mMaxProgressTextView.setText(String.format(unitValue, progress));
                textViewToUpdate.setText(String.format(textToDisplay, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public int getSeekBarProgress() {
        return mSeekBar.getProgress();
    }

    public int getSeekBarMaxProgress() {
        return mSeekBar.getMax();
    }

    public int[] getRangeBarMinMaxProgress() {
        return new int[]{mRangeBar.getLeftIndex(), mRangeBar.getRightIndex()};
    }

    public String[] getRangeBarMinMaxStringValues() {
        return new String[]{mMinProgressTextView.getText().toString(), mMaxProgressTextView.getText().toString()};
    }

    public int getRangeBarMinProgress() {
        return mRangeBar.getLeftIndex();
    }

    public int getRangeBarMaxProgress() {
        return mRangeBar.getRightIndex();
    }

    public LocalTime parseFilterStringHour(String localTimeString) {
        // Defaults to 23:59:59.999, the latest LocalTime, because LocalTime cannot hold hour 24;
        // any other string goes through LocalTime.parse.
        LocalTime localTime = LocalTime.MIDNIGHT.millisOfDay().withMaximumValue();
        if (!HOUR_MAX_STRING.equals(localTimeString)) {
            localTime = LocalTime.parse(localTimeString);
        }
        return localTime;
    }

    public int parseLocalTimeToProgress(DateTime localTime) {
        int hours = localTime.getHourOfDay();
        int minutes = localTime.getMinuteOfHour();
        // A time equal to 23:59:59.999 is found by matching its text and counts as hour 24: 23
        // becomes 24 and its 59 minutes give remainder 0, so the result is 48, the top of the hour
        // scale.
        boolean displayMaxHourProgress = localTime.toString().contains(LocalTime.MIDNIGHT.millisOfDay().withMaximumValue().toString());
        if (displayMaxHourProgress) {
            ++hours;
        }
        // Only minute 30 yields the half-hour step: 14:30 gives 14 * 2 + 1 = 29, while 14:45 gives
        // 28.
        return getProgressByRatio(HOUR_RATIO, hours, (minutes == 30) ? 1 : 0);
    }
}
