/*
 * Renders a reply form row: avatar, author, date, a text field and a reply button, all looked up
 * from the post_form_item_list layout in init. The reply button starts disabled; a TextWatcher on
 * the field enables and re-tints it whenever the field holds at least one character and disables
 * it again when the field is emptied. What the button and the keyboard's editor action do is left
 * to listeners the caller passes in; this view only hands them to its children. setImage fills the
 * avatar through Picasso, and dismissKeyboard hides the soft keyboard tied to the field.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.utils.Utils;

public class FormPostItemList extends LinearLayout {

    private CircleImageView mImage;
    private TextView mPostAuthor;
    private TextView mPostDate;
    private ImageButton mReplyImageButton;
    public EditText mEditText;

    public FormPostItemList(Context context) {
        super(context);
        init();
    }

    public FormPostItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.post_form_item_list, this, true);
        mImage = (CircleImageView) findViewById(R.id.circle_image_view);
        mEditText = (EditText) findViewById(R.id.postAnswerEditText);
        mPostAuthor = (TextView) findViewById(R.id.post_author_text_view);
        mPostDate = (TextView) findViewById(R.id.post_date);
        mReplyImageButton = (ImageButton) findViewById(R.id.imageViewReply);
        // The button starts disabled; only a text change in the field, or a direct call, enables
        // it.
        enableReplyButton(false);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Looks at the whole current text s, not the changed range, so deleting the last
                // character (length 0) disables the button again.
                boolean hasText = s.length() > 0;
                enableReplyButton(hasText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setImage(String imageUrl) {
        // An invalid URL is ignored, leaving whatever image the view already shows.
        if (!Utils.isImageUrlInvalid(imageUrl)) {
            Picasso.with(getContext()).load(imageUrl).into(mImage);
        }
    }

    public String getStringFromEditText() {
        return mEditText.getText().toString();
    }

    public void setPostAuthorText(String postAuthor) {
        mPostAuthor.setText(postAuthor);
    }

    public void setPostDateText(String postDate) {
        mPostDate.setText(postDate);
    }

    public void setEditText(String text) {
        mEditText.setText(text);
        // Puts the cursor after the last character, e.g. at 5 for "Hello"; text must not be null
        // because its length is read.
        mEditText.setSelection(text.length());
    }

    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The field's window token names the window whose keyboard is hidden; flag 0 asks for no
        // special behaviour.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener){
        mEditText.setOnEditorActionListener(onEditorActionListener);
    }

    public void setReplyButtonAction(View.OnClickListener onClickListener) {
        mReplyImageButton.setOnClickListener(onClickListener);
    }

    public void enableReplyButton(boolean isEnabled) {
        // The tint follows the enabled state: reply_icon_enabled when usable, dark_gray when not.
        mReplyImageButton.setColorFilter(isEnabled ? getResources().getColor(R.color.reply_icon_enabled) : getResources().getColor(R.color.dark_gray));
        mReplyImageButton.setEnabled(isEnabled);
    }
}
