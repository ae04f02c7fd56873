/*
 * Binds the profile screen: a root LinearLayout with two text inputs, each a TextInputLayout
 * holding an EditText, plus a scroll view, an info text view and a profile view. Its only binding
 * work is the default custom font. Both input layouts get it as a hint font and both edit texts as
 * a text font. Instances come from the inflate overloads or from bind. The constructor maps the
 * views, clears their tags and calls invalidateAll, so the first executeBindings applies the
 * fonts. No variables or observed fields are bound, so the fonts are applied again only after
 * another invalidateAll.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;
import de.zenvevan.presentation.components.views.PinboardProfileView;
import de.zenvevan.utils.customFont.FontBinding;

public class ScreenProfileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final TextInputLayout mboundView1;
    private final TextInputLayout mboundView3;
    public final CustomFontTextView pinboardInfoTextView;
    public final EditText profileEmailText;
    public final EditText profileNameText;
    public final PinboardProfileView profileView;
    public final ScrollView scrollView;
    /**
     * Bit value 1 means the fonts must be reapplied; the constructor's invalidateAll replaces the
     * starting -1 with 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by android:id take slots 5 to 7, after the tagged slots 0 to 4.
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.pinboard_info_text_view, 6);
        // The profile view's id comes from a different R class than the other two entries.
        sViewsWithIds.put(com.panorama_berlin.fashionfair.R.id.profile_view, 7);
    }

    public ScreenProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills an 8-slot array. Slot 0 is the root, slots 1 and 3 the input layouts, 2 the name
        // text and 4 the email text, and 5 to 7 the id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextInputLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.pinboardInfoTextView = (CustomFontTextView) bindings[6];
        this.profileEmailText = (EditText) bindings[4];
        this.profileEmailText.setTag(null);
        this.profileNameText = (EditText) bindings[2];
        this.profileNameText.setTag(null);
        this.profileView = (PinboardProfileView) bindings[7];
        this.scrollView = (ScrollView) bindings[5];
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, which applies all four fonts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that executeBindings uses to swap it.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Swapping the flag to 0 under the lock means an invalidateAll during the font work is not
        // lost and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            // The input layouts get the font through bindCustomHintFont and the edit texts through
            // bindCustomFont. All four use the font_default string resource, looked up on each
            // pass.
            FontBinding.bindCustomHintFont(this.mboundView1, this.mboundView1.getResources().getString(R.string.font_default));
            FontBinding.bindCustomHintFont(this.mboundView3, this.mboundView3.getResources().getString(R.string.font_default));
            FontBinding.bindCustomFont(this.profileEmailText, this.profileEmailText.getResources().getString(R.string.font_default));
            FontBinding.bindCustomFont(this.profileNameText, this.profileNameText.getResources().getString(R.string.font_default));
        }
    }

    public static ScreenProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ScreenProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ScreenProfileBinding) DataBindingUtil.inflate(inflater, R.layout.screen_profile, root, attachToRoot, bindingComponent);
    }

    public static ScreenProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ScreenProfileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned view.
        return bind(inflater.inflate(R.layout.screen_profile, null, false), bindingComponent);
    }

    public static ScreenProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ScreenProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's root tag; anything else, including a null
        // tag, throws with the tag in the message.
        if ("layout/screen_profile_0".equals(view.getTag())) {
            return new ScreenProfileBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
