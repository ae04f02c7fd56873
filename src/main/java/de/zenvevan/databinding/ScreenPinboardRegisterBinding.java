/*
 * Binds the pinboard registration screen: it finds the root LinearLayout, two buttons and an info
 * text view, and applies the default custom font to both buttons. Callers get an instance from an
 * inflate overload or from bind. The constructor maps the views, clears their binding tags, marks
 * everything dirty and requests a rebind. The later executeBindings reads and clears the dirty
 * flag, then applies the fonts. No variables or observable fields are bound, so the fonts are
 * applied again only after another invalidateAll.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;
import de.zenvevan.utils.customFont.FontBinding;

public class ScreenPinboardRegisterBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views found by android:id instead of a binding tag, each with its slot in the bindings
     * array; the info text view goes to slot 3.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button facebookRegisterButton;
    private final LinearLayout mboundView0;
    public final CustomFontTextView profileInfoTextView;
    public final Button registerButton;
    /**
     * Bit value 1 means the fonts must be reapplied. The field starts at -1, but the constructor's
     * invalidateAll sets it to 1 before any pass runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_info_text_view, 3);
    }

    public ScreenPinboardRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks root and fills a 4-slot array: slots 0 to 2 come from the layout's binding tags,
        // slot 3 from the id map above.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.facebookRegisterButton = (Button) bindings[1];
        // The binding tags were needed only for mapBindings; clearing them leaves getTag free for
        // other uses of these views.
        this.facebookRegisterButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileInfoTextView = (CustomFontTextView) bindings[3];
        this.registerButton = (Button) bindings[2];
        this.registerButton.setTag(null);
        // Attaches this binding to root so the data binding library can find it again for that
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, which applies the fonts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against executeBindings, which swaps it under the same
        // monitor.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Reading and resetting under one lock means an invalidateAll that arrives during the font
        // work sets the flag again and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            // The font name comes from the font_default string resource, looked up through each
            // view's resources on every pass.
            FontBinding.bindCustomFont(this.facebookRegisterButton, this.facebookRegisterButton.getResources().getString(R.string.font_default));
            FontBinding.bindCustomFont(this.registerButton, this.registerButton.getResources().getString(R.string.font_default));
        }
    }

    public static ScreenPinboardRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ScreenPinboardRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ScreenPinboardRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.screen_pinboard_register, root, attachToRoot, bindingComponent);
    }

    public static ScreenPinboardRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ScreenPinboardRegisterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return bind(inflater.inflate(R.layout.screen_pinboard_register, null, false), bindingComponent);
    }

    public static ScreenPinboardRegisterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ScreenPinboardRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's root tag is accepted; a null or different tag
        // reaches the exception, whose message shows the tag found.
        if ("layout/screen_pinboard_register_0".equals(view.getTag())) {
            return new ScreenPinboardRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
