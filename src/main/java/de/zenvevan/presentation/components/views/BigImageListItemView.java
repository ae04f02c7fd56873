/*
 * Big-image list row that shows a background image, a title and a title icon, filled either from a
 * directory entry or from a setting item. Construction always inflates the layout into this view
 * and hides both subtitle texts, which nothing here shows again. Directory entries load the
 * background through Picasso and use the icon as a favorite marker; setting items take both images
 * from local drawable resources.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.ImageSet;
import de.zenvevan.data.customSettings.SettingContent;
import de.zenvevan.data.customSettings.SettingItem;
import de.zenvevan.utils.Constants;
import de.zenvevan.utils.Utils;

public class BigImageListItemView extends RelativeLayout {

    private ImageView mBackgroundBigImageView;

    private TextView mTitle;

    private ImageView mTitleImageView;

    private TextView mSubTitle;

    private TextView mSecondSubTitle;

    public BigImageListItemView(Context context) {
        super(context);
        init();
    }

    public BigImageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BigImageListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BigImageListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor funnels here, so the child views exist before any update method runs.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingUtil.inflate(inflater, R.layout.big_image_list_item_view, this, true);
        mBackgroundBigImageView = (ImageView) findViewById(R.id.imageView);
        mTitle = (TextView) findViewById(R.id.titleTxt);
        mTitleImageView = (ImageView) findViewById(R.id.titleImageView);
        mSubTitle = (TextView) findViewById(R.id.subtitleTxt);
        mSecondSubTitle = (TextView) findViewById(R.id.secondSubtitleTxt);

        mSubTitle.setVisibility(GONE);
        mSecondSubTitle.setVisibility(GONE);
    }

    public void loadImageSet(ImageSet image) {
        // A null ImageSet still reaches Picasso, as a null URL, so the load call runs for every
        // row.
        String imageUrl = image != null ? image.getTwoToOne_L() : null;
        Picasso.with(getContext()).load(imageUrl).into(mBackgroundBigImageView);
    }

    public void updateItemWithDirectoryContent(DirectoryContent child) {
        mTitle.setText(child.getTitle());
        loadImageSet(child.getIcon());
        // The favorite drawable is set on every update because updateWithSettingItem replaces it
        // on the same view; its selected state mirrors isFavorite, and folders hide it.
        mTitleImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.favorite_icon_action_bar));
        mTitleImageView.setSelected(child.isFavorite());
        mTitleImageView.setVisibility(child.getObjectType() == BaseObjects.OBJECT_TYPE.FOLDER ? GONE : VISIBLE);
    }

    public void updateWithSettingItem(SettingItem settingItem) {
        SettingContent settingContent = settingItem.getLocalizedContent();
        mTitleImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), settingContent.getType().getNavigationItemType().getIconResId()));
        // The background drawable is looked up by the name from the setting type's getHomeIconName
        // and resolved to an id with Utils.getResourceIdFromFolder.
        int resId = Utils.getResourceIdFromFolder(Constants.RESOURCE_TYPE.DRAWABLE, settingContent.getType().getHomeIconName());
        mBackgroundBigImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
        mTitle.setText(settingContent.getTitle());
    }
}
