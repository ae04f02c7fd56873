/*
 * Shows a column of display-only info rows, each an icon plus a text, inside a layout inflated
 * from details_screen_info. setTimeText and setPLaceText wrap the text in an InfoDetailsButton
 * with a clock or pin icon and pass it to addInfoButton. addInfoButton appends a DetailButtonView
 * to infoButtonsLayout only when the model reports itself valid. Each call appends a new row, so
 * calling a setter twice adds two rows, and the call order sets the row order.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import de.zenvevan.R;
import de.zenvevan.databinding.DetailsScreenInfoBinding;
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView;
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton;
import de.zenvevan.utils.Utils;

public class DetailsScreenInfoView extends RelativeLayout {
    /**
     * Created by init, which every constructor calls, so the setters can always reach
     * infoButtonsLayout through it.
     */
    DetailsScreenInfoBinding mViewBinding;

    public DetailsScreenInfoView(Context context) {
        super(context);
        init();
    }


    public DetailsScreenInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailsScreenInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // The final true attaches the inflated layout to this view, so no separate addView is
        // needed.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.details_screen_info, this, true);
    }

    public void setTimeText(String text) {
        InfoDetailsButton infoDetailsButton = new InfoDetailsButton(text, R.drawable.icon_clock);
        addInfoButton(infoDetailsButton);
    }

    public void setPLaceText(String text) {
        InfoDetailsButton infoDetailsButton = new InfoDetailsButton(text, R.drawable.icon_pin);
        addInfoButton(infoDetailsButton);
    }

    private void addInfoButton(DetailsButton viewModel) {
        // Texts that Utils.isNullOrEmpty flags produce no row at all, leaving no empty gap in the
        // list.
        if (viewModel.isValid()) {
            DetailButtonView detailButtonView = new DetailButtonView(getContext(), viewModel);
            mViewBinding.infoButtonsLayout.addView(detailButtonView);
        }
    }

    /**
     * Display-only model: the click action does nothing and isClickable returns false; the text
     * goes to the DetailsButton constructor twice, and isValid tests the inherited targetObject.
     */
    private class InfoDetailsButton  extends DetailsButton<String>{
        public InfoDetailsButton(String title,  int imageResourceId) {
            super(title, title,  imageResourceId);
        }

        @Override
        public boolean isValid() {
            return !Utils.isNullOrEmpty(targetObject);
        }

        @Override
        public void performClickAction(DetailButtonView detailButtonView) {
        }

        @Override
        public boolean isClickable() {
            return false;
        }
    }
}
