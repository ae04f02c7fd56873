/*
 * Shows HTML-formatted text collapsed to one line and lets the user tap to see all of it, but only
 * when the collapsed line is cut off. update puts the parsed text into both child TextViews and
 * registers this view as a global layout listener. onGlobalLayout then inspects the laid-out
 * single line, adds an arrow icon and click handling if the text was ellipsized, reveals the line
 * and unregisters itself. onClick toggles isExpanded: expanded shows the multi-line view and
 * blanks the single line so only its arrow remains, and collapsing reverses that.
 */
package de.zenvevan.presentation.components.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.utils.UtilsGUI;

public class ExpandableTextView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    private TextView mTextViewSingleLine;
    private TextView mTextViewMultipleLines;
    /**
     * Starts false, so the first layout check shows the down arrow; only onClick flips it.
     */
    private boolean isExpanded;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.expandable_text_view, this, true);
        mTextViewSingleLine = (TextView) findViewById(R.id.singleLineTextView);
        mTextViewMultipleLines = (TextView) findViewById(R.id.multiLinesTextView);

        UtilsGUI.clickableLinksOnTextView(mTextViewMultipleLines);
        UtilsGUI.clickableLinksOnTextView(mTextViewSingleLine);
        // The single line starts INVISIBLE rather than GONE so it is still laid out and its
        // ellipsis can be measured before it is shown; the full-text view stays GONE until
        // expanded.
        mTextViewMultipleLines.setVisibility(GONE);
        mTextViewSingleLine.setVisibility(INVISIBLE);
    }

    public void update(String newText) {
        // Both views get the same Spanned, so links and styling match in either state.
        Spanned htmlStyleText = Html.fromHtml(newText);
        mTextViewSingleLine.setText(htmlStyleText);
        mTextViewMultipleLines.setText(htmlStyleText);
        ViewTreeObserver observer = mTextViewSingleLine.getViewTreeObserver();
        // The ellipsis of the new text is only known after the next layout pass, which is when
        // this listener fires.
        observer.addOnGlobalLayoutListener(this);
    }

    private void setExpandableAction() {
        mTextViewSingleLine.setOnClickListener(this);
        mTextViewMultipleLines.setOnClickListener(this);
    }

    private void setExpandableIcon(boolean isExpanded) {
        int iconId = isExpanded ? R.drawable.ic_arrow_up_black : R.drawable.ic_arrow_down_black;
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconId);
        mTextViewSingleLine.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void onGlobalLayout() {
        Layout layout = mTextViewSingleLine.getLayout();
        // Before the first layout getLayout returns null; the listener then stays registered and
        // runs again on the next pass.
        if (layout != null) {
            int lines = mTextViewSingleLine.getLineCount();
            int lastLineNumber = lines - 1;

            // An ellipsis on the last line means the text did not fit, e.g. a paragraph wider than
            // the row; only then does tapping do anything.
            if (layout.getEllipsisCount(lastLineNumber) > 0) // enable + set the expandable icon
            {
                setExpandableIcon(isExpanded);
                setExpandableAction();
            } else {
                mTextViewSingleLine.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); // remove the icon
            }

            mTextViewSingleLine.setVisibility(View.VISIBLE);

            // Unregistering limits the check to one run per update call.
            UtilsGUI.removeOnGlobalLayoutListener(mTextViewSingleLine, this);
        }
    }

    @Override
    public void onClick(View v) {
        isExpanded = !isExpanded;
        setExpandableIcon(isExpanded);
        mTextViewMultipleLines.setVisibility(isExpanded ? VISIBLE : GONE);
        // Collapsing copies the text back from the multi-line view, which still holds the text
        // from the last update.
        mTextViewSingleLine.setText(isExpanded ? "" : mTextViewMultipleLines.getText());
    }
}
