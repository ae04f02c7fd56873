/*
 * Row with a title, a subtitle and a Switch that forwards each checked change to a listener held
 * through a WeakReference. loadView sets the texts, forces the initial checked state and only then
 * attaches the listener, while update changes only the texts.
 */
package de.zenvevan.presentation.components.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import de.zenvevan.R;

import java.lang.ref.WeakReference;

public class CustomSwitchView extends LinearLayout {

    private TextView mTitleTextView;
    private TextView mSubtitleTextView;

    private Switch mSwitch;

    /**
     * Held weakly, so this view does not keep the listener alive; before loadView runs, or once
     * the listener is collected, changes are dropped.
     */
    private WeakReference<CheckedListener> mSwitchViewCheckedListener;

    public CustomSwitchView(Context context) {
        super(context);
        init();
    }

    public CustomSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingUtil.inflate(inflater, R.layout.switch_text_layout, this, true);
        mTitleTextView = (TextView) findViewById(R.id.switchViewTitleTextView);
        mSubtitleTextView = (TextView) findViewById(R.id.switchViewSubtitleTextView);
        mSwitch = (Switch) findViewById(R.id.switchViewSwitch);
        // The Switch's own listener is installed once and stays; it routes through
        // notifySwitchViewCheckedChanged, which decides whether anyone is told.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                notifySwitchViewCheckedChanged(isChecked);
            }
        });
    }

    public void loadView(String title, String subTitle, boolean isForcedChecked, CheckedListener switchViewCheckedListener) {
        update(title, subTitle);
        // The listener is cleared before the forced state is set, so this forced state reaches no
        // listener.
        mSwitchViewCheckedListener = null;
        mSwitch.setChecked(isForcedChecked);
        // A new WeakReference replaces any earlier one, so only the listener from the latest
        // loadView is notified.
        mSwitchViewCheckedListener = new WeakReference<>(switchViewCheckedListener);
    }

    public void update(String title, String subTitle) {
        mTitleTextView.setText(title);
        mSubtitleTextView.setText(subTitle);
    }

    private void notifySwitchViewCheckedChanged(boolean isChecked) {
        if (isSwitchViewListenerAvailable()) {
            mSwitchViewCheckedListener.get().onSwitchCheckedChanged(isChecked);
        }
    }

    /**
     * True only when a reference was set and its listener has not been collected; a null listener
     * passed to loadView also gives false.
     */
    private boolean isSwitchViewListenerAvailable() {
        return mSwitchViewCheckedListener != null && mSwitchViewCheckedListener.get() != null;
    }

    /**
     * Receives the new checked state for each change made after loadView has attached it.
     */
    public interface CheckedListener {
        void onSwitchCheckedChanged(boolean isChecked);
    }
}
