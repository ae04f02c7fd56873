/*
 * Renders one details-screen button from a DetailsButton model and routes taps back to that model.
 * The constructor inflates the bound layout, lets the model adjust the new view through
 * onInitialized, and then fills the title and icon through updateUI. A tap runs the model's own
 * action before any registered OnButtonClickedListener is told, so the listener sees whatever
 * state the action already changed.
 */
package de.zenvevan.presentation.components.views.detailsButtons;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.zenvevan.R;
import de.zenvevan.databinding.DetailsScreenButtonBinding;

public class DetailButtonView extends LinearLayout {

    private DetailsScreenButtonBinding viewBinding;
    private OnButtonClickedListener mClickedListener;
    private DetailsButton<?> mDetailsButtonViewModel;

    public DetailButtonView(Context context, DetailsButton<?> detailsButtonViewModel) {
        super(context);
        // Inflation has to come before onInitialized, because models such as the favorite button
        // read the image view from the binding there.
        init();

        mDetailsButtonViewModel = detailsButtonViewModel;
        detailsButtonViewModel.onInitialized(this);

        updateUI(detailsButtonViewModel);
    }

    private void init() {
        // Attaches the inflated layout to this view as its child, and the binding it returns backs
        // every later UI update.
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.details_screen_button, this, true);
    }

    public void setClickedListener(OnButtonClickedListener clickedListener) {
        this.mClickedListener = clickedListener;
    }

    /**
     * Can be called again with the same model after a click to refresh the title and icon. The
     * click listener is attached only when the model reports itself clickable.
     */
    public void updateUI(DetailsButton<?> detailsButtonViewModel) {
        mDetailsButtonViewModel = detailsButtonViewModel;

        viewBinding.detailsTextView.setText(detailsButtonViewModel.getTitle());

        Drawable drawable = ContextCompat.getDrawable(getContext(), detailsButtonViewModel.getImageResourceId());
        viewBinding.detailsImage.setImageDrawable(drawable);

        if (detailsButtonViewModel.isClickable()) {
            setupClickListener(viewBinding.detailsLayout, detailsButtonViewModel);
        }
    }

    public ImageView getImageView() {
        return viewBinding.detailsImage;
    }

    private void setupClickListener(LinearLayout detailsLayout, final DetailsButton detailsButtonViewModel) {
        detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                detailsButtonViewModel.performClickAction(DetailButtonView.this);

                shouldNotifyClickAction(detailsButtonViewModel);

            }
        });
    }

    /**
     * The listener is optional, so with none set a tap still runs the model's action.
     */
    private void shouldNotifyClickAction(DetailsButton detailsButtonViewModel) {
        if (mClickedListener != null) {
            mClickedListener.onDetailButtonClicked(detailsButtonViewModel);
        }
    }

    public interface OnButtonClickedListener {

        void onDetailButtonClicked(DetailsButton detailsButtonViewModel);

    }
}
