/*
 * Shows a single text field with a floating label, an error message, and a placeholder line
 * beneath it that appears while the text is empty. The programmatic constructor lets an
 * OnEditTextConfigurator set up the EditText and then calls update, which fills in the stored
 * value or a database default, the label, the errors and the placeholder. A text watcher and a
 * focus listener keep the error and placeholder in step with what is typed and with focus.
 * Placeholders longer than 50 characters also get a button that opens a popup with the full text.
 * The view reports no changes through a listener and has no options.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.booking.Field;
import de.zenvevan.presentation.components.views.CustomFontTextView;
import de.zenvevan.presentation.components.views.bookings.editableFields.editTextConfigurator.OnEditTextConfigurator;
import de.zenvevan.services.database.managers.DBFieldDefaultValue;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FieldEditTextView
        extends FrameLayout
        implements FieldViewCreator.FieldView
{
    TextInputLayout mTextInputLayout;
    LinearLayout mPlaceholderLayout;
    TextView mPlaceHolderTextView;
    EditText mEditText;
    ImageButton mPlaceHolderImageButton;
    /**
     * Rebuilt on every tap of the placeholder button, so it holds only the last popup shown.
     */
    PopupWindow mPopupWindow;

    OnEditTextConfigurator mEditTextConfigurator;

    Field mField;

    public FieldEditTextView(Context context, Field field, OnEditTextConfigurator editTextConfigurator) {
        super(context);
        init();

        mField = field;
        mEditTextConfigurator = editTextConfigurator;
        // The configurator sees the EditText before update writes any text into it.
        mEditTextConfigurator.setup(mEditText);
        update(field);
    }

    public FieldEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FieldEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FieldEditTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // ------------------------------------------------------------------------------------------ //
    // Initialization

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingUtil.inflate(inflater, R.layout.field_edit_text_view, this, true);
        mEditText = (EditText) findViewById(R.id.editText);
        mTextInputLayout = (TextInputLayout) findViewById(R.id.textInputLayout);
        mPlaceholderLayout = (LinearLayout) findViewById(R.id.placeholder_layout);
        mPlaceHolderTextView = (TextView) findViewById(R.id.placeholderTextView);
        mPlaceHolderImageButton = (ImageButton) findViewById(R.id.placeholderImageButton);
        mPlaceHolderImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray));
        mPlaceHolderImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow = initiatePopupWindow();
                mPopupWindow.showAsDropDown(view, 0 , 0);
            }
        });

        // Stays hidden until displayPlaceholder finds an empty field that is focused or has an
        // error.
        mPlaceHolderTextView.setVisibility(GONE);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing all text brings back the errors stored on the Field, while typing
                // anything clears the shown error. The placeholder is then refreshed without
                // animation, since only a focus change fades it in.
                if (editable.length() == 0) {
                    setErrors(mField.getErrors());
                } else {
                    mTextInputLayout.setError(null);
                }
                displayPlaceholder(mEditText.hasFocus(), false);
            }
        });

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                displayPlaceholder(hasFocus, true);
            }
        });
    }

    // ------------------------------------------------------------------------------------------ //
    // Listeners

    private void displayPlaceholder(boolean hasFocus, boolean animateFlag) {
        boolean hasErrors = mTextInputLayout.getError() != null;
        boolean isTextEmpty = mEditText.getText().length() == 0;
        // A 60-character placeholder, for example, counts as too long and qualifies for the popup
        // button.
        boolean isPlaceholderTextViewTooLong = mPlaceHolderTextView.getText().length() > 50;

        int placeholderTextVisibility;
        // The fade runs only when the field is focused, empty and error-free; an empty field with
        // an error shows the placeholder regardless of focus and is not faded in.
        if (animateFlag && isTextEmpty && hasFocus && !hasErrors) {
            animatePlaceholderTextViewAppearance();
        }

        // Examples: empty and focused gives visible; empty, unfocused and with an error gives
        // visible; any typed character gives gone.
        if (isTextEmpty && (hasFocus || hasErrors)) {
            placeholderTextVisibility = VISIBLE;
        } else {
            placeholderTextVisibility = GONE;
        }

        // Long placeholders get a button that opens the full text in a popup
        int placeholderImageVisibilityFlag = GONE;
        if (placeholderTextVisibility == VISIBLE && isPlaceholderTextViewTooLong) {
            placeholderImageVisibilityFlag = VISIBLE;
        }

        mPlaceHolderTextView.setVisibility(placeholderTextVisibility);
        mPlaceHolderImageButton.setVisibility(placeholderImageVisibilityFlag);
    }

    private void animatePlaceholderTextViewAppearance() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.f);
        alphaAnimation.setDuration(600);
        // Alpha is reset to fully opaque so the view ends visible once the 0-to-1 fade over 600 ms
        // finishes.
        mPlaceHolderTextView.setAlpha(1.f);
        mPlaceHolderTextView.startAnimation(alphaAnimation);
    }

    private void setErrors(@Nullable ArrayList<String> errors) {
        if (errors == null || errors.isEmpty()) {
            mTextInputLayout.setError(null);
        } else {
            mTextInputLayout.setError(TextUtils.join(",", errors));
        }
    }

    // ------------------------------------------------------------------------------------------ //
    // Update

    @Override
    public void update(Field field) {
        mField = field;
        String value = field.getValue();
        // A database default is looked up only when the field has no value and no errors; with
        // errors an absent value leaves the box empty.
        if (value == null && !field.hasErrors()) {
            DBFieldDefaultValue dbFieldDefaultValue = new DBFieldDefaultValue();
            value = dbFieldDefaultValue.getDefaultValue(field);
        }
        mEditText.setText(value);
        // Puts the cursor after the inserted text.
        mEditText.setSelection(mEditText.getText().length());
        mTextInputLayout.setHint(field.getLabel());

        // Errors must be set before setPlaceholderText, which reads the current error to choose
        // the placeholder offset.
        setErrors(field.getErrors());
        setPlaceholderText(field.getPlaceholder());
    }

    private void setPlaceholderText(String placeholderText) {
        boolean hasErrors = mTextInputLayout.getError() != null;
        mPlaceHolderTextView.setText(placeholderText);
        if (hasErrors) {
            // Shifts the placeholder up 9 dp while an error line is shown and down 5 dp otherwise,
            // converted to pixels for this context.
            mPlaceholderLayout.setTranslationY(Utils.convertDpToPixels(-9.f, this.getContext()));
        } else {
            mPlaceholderLayout.setTranslationY(Utils.convertDpToPixels(5.f, this.getContext()));
        }
    }

    private PopupWindow initiatePopupWindow() {
        Context context = this.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; its size comes from the PopupWindow's WRAP_CONTENT arguments.
        LinearLayout container = (LinearLayout) inflater.inflate(R.layout.popupwindow_container_view, null);
        CustomFontTextView textView = (CustomFontTextView) container.findViewById(R.id.popup_window_text_view);
        textView.setText(mPlaceHolderTextView.getText());

        PopupWindow popupWindow = new PopupWindow(container, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a tap outside close the
        // popup, and keeping it non-focusable leaves focus and keyboard on the EditText.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        return popupWindow;
    }

    @Override
    @NonNull
    public String getTypedValue() {
        // Raw text from the box, possibly empty.
        return mEditText.getText().toString();
    }

    // ------------------------------------------------------------------------------------------ //
    // Implemented listeners

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Nullable
    @Override
    public FieldValueUpdatedListener getOnValueUpdatedListener() {
        // Always null, so no listener ever hears about changes to this field.
        return null;
    }

    /**
     * This view has no options, so there is nothing to refresh.
     */
    @Override
    public void updateOnlyOptions(@NotNull Field field) {
    }
}
