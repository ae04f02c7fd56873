/*
 * Binds the screen_pinboard layout: a posts list, a register pane, a blocked pane with its info
 * text, a text view and a profile button, all exposed as fields. mapBindings fills seven slots;
 * the root and the profile button are found by tag and the rest by id. The only bound value is the
 * default font on the profile button, applied on a pass after invalidateAll. The dirty flag,
 * guarded by the binding's own lock, is the only mutable state. There are no includes or
 * variables, and bind checks the root's tag before constructing.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;
import de.zenvevan.utils.customFont.FontBinding;

public class ScreenPinboardBinding extends ViewDataBinding {
    /**
     * Set to null in the static block, because the layout has no includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the ids for slots 2 to 6; slots 0 and 1 are found by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    public final CustomFontTextView pinboardBlockedInfo;
    public final LinearLayout pinboardBlockedPane;
    public final LinearLayout pinboardRegisterPane;
    public final ListView postsListView;
    public final Button profileButton;
    public final CustomFontTextView textView;
    /**
     * Starts at -1 and becomes 1 once the constructor invalidates.
     */
    private long mDirtyFlags = -1L;

    public ScreenPinboardBinding(DataBindingComponent bindingComponent,
                                 View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 root, 1 profileButton, 2 postsListView, 3 pinboardRegisterPane, 4
        // textView, 5 pinboardBlockedPane, 6 pinboardBlockedInfo.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent,
                root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = ((RelativeLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.pinboardBlockedInfo = ((CustomFontTextView) bindings[6]);
        this.pinboardBlockedPane = ((LinearLayout) bindings[5]);
        this.pinboardRegisterPane = ((LinearLayout) bindings[3]);
        this.postsListView = ((ListView) bindings[2]);
        this.profileButton = ((Button) bindings[1]);
        // Only the views found by tag, the root and this button, have their tags cleared.
        this.profileButton.setTag(null);
        this.textView = ((CustomFontTextView) bindings[4]);
        // Stores this binding on the root view for later lookup.
        this.setRootTag(root);
        // Schedules the first pass, which sets the button font.
        this.invalidateAll();
    }

    /**
     * Writes the flag under the lock, then requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True while the flag is non-zero, which covers the time from any invalidateAll until the next
     * pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so false is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed, so nothing here makes the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flag in one locked step. Example: after invalidateAll the flag is 1, so
     * the font is set on profileButton; a later pass that reads 0 leaves the button unchanged.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((1L & dirtyFlags) != 0L) {
            // The font name is looked up through the button's own resources.
            FontBinding.bindCustomFont(this.profileButton,
                    this.profileButton.getResources().getString(
                            R.string.font_default));
        }
    }

    public static ScreenPinboardBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot) {
        return ScreenPinboardBinding.inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Hands off to the library with the caller's parent and attach choice.
     */
    public static ScreenPinboardBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot,
                                                DataBindingComponent bindingComponent) {
        return (ScreenPinboardBinding) DataBindingUtil
                .inflate(inflater, R.layout.screen_pinboard, root,
                        attachToRoot, bindingComponent);
    }

    public static ScreenPinboardBinding inflate(LayoutInflater inflater) {
        return ScreenPinboardBinding.inflate(inflater,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and nothing attached, then verifies the tag through bind.
     */
    public static ScreenPinboardBinding inflate(LayoutInflater inflater,
                                                DataBindingComponent bindingComponent) {
        return ScreenPinboardBinding.bind(
                inflater.inflate(R.layout.screen_pinboard, null, false),
                bindingComponent);
    }

    public static ScreenPinboardBinding bind(View view) {
        return ScreenPinboardBinding.bind(view,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException when the root's tag is not this layout's marker, including when it
     * is null.
     */
    public static ScreenPinboardBinding bind(View view,
                                             DataBindingComponent bindingComponent) {
        if (!"layout/screen_pinboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new ScreenPinboardBinding(bindingComponent, view);
    }

    static {
        // No includes, so only the id table is built.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.postsListView, 2);
        sViewsWithIds.put(R.id.pinboard_register_pane, 3);
        sViewsWithIds.put(R.id.textView, 4);
        sViewsWithIds.put(R.id.pinboard_blocked_pane, 5);
        sViewsWithIds.put(R.id.pinboard_blocked_info, 6);
    }
}
