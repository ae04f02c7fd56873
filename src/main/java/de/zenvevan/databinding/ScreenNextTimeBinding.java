/*
 * Wraps the screen_next_time layout: finds its views once, exposes the ones other code reads as
 * public fields, and applies the default font to the show-all-hotels button on each binding pass.
 * mapBindings fills a seven-slot array from the view tree, and the app_bar_main_title include is
 * held as a nested binding that is invalidated, queried and executed together with this one. The
 * only mutable state is the dirty-flag word: invalidateAll sets it, and executeBindings reads and
 * clears it under the same lock. Get instances through inflate or bind, which check the root's tag
 * before constructing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;
import de.zenvevan.utils.customFont.FontBinding;

public class ScreenNextTimeBinding extends ViewDataBinding {
    /**
     * Declares one included layout inside the root view; the static block fills it in, and that
     * must happen before any constructor passes it to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
            7);
    /**
     * Maps view ids to their slots in the bindings array; slots 0 to 2 have no entry because they
     * are found by tag or as the include.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imageView;
    public final LinearLayout linearLayout;
    private final LinearLayout mboundView0;
    private final AppBarMainTitleBinding mboundView01;
    public final ScrollView scrollView;
    public final Button showAllHotelsBtn;
    public final CustomFontTextView textViewInfo;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 1, the only
     * bit executeBindings tests.
     */
    private long mDirtyFlags = -1L;

    public ScreenNextTimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot layout: 0 is the root, 1 the button, 2 the include, and 3 to 6 the id-mapped views,
        // which matches the count of seven given here and to IncludedLayouts.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root,
                7, sIncludes, sViewsWithIds);
        this.imageView = ((ImageView) bindings[6]);
        this.linearLayout = ((LinearLayout) bindings[4]);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        // The views in slots 0 and 1 have no id entry, so their tags are what located them;
        // clearing the tags after mapping leaves them free.
        this.mboundView0.setTag(null);
        this.mboundView01 = ((AppBarMainTitleBinding) bindings[2]);
        // Registers the include as contained in this binding, so it is handled as part of the same
        // hierarchy.
        this.setContainedBinding((ViewDataBinding) this.mboundView01);
        this.scrollView = ((ScrollView) bindings[3]);
        this.showAllHotelsBtn = ((Button) bindings[1]);
        this.showAllHotelsBtn.setTag(null);
        this.textViewInfo = ((CustomFontTextView) bindings[5]);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Schedules the first pass, so the font is applied without the caller invalidating
        // anything.
        this.invalidateAll();
    }

    /**
     * Marks both this binding and the include dirty, then requests a rebind; the flag is written
     * under the lock that executeBindings uses when it swaps the flag.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.mboundView01.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work if this binding's flag is non-zero or the include has pending work; the
     * include is checked outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so false is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so no field change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags in one locked step, so an invalidate that arrives mid-pass is
     * kept for the next pass. Example: after construction the flag is 1, so 1 & 1 is non-zero and
     * the font is applied; a second pass with no new invalidate reads 0 and skips it. The include
     * runs after this binding's own work.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((1L & dirtyFlags) != 0L) {
            FontBinding.bindCustomFont(this.showAllHotelsBtn, this.showAllHotelsBtn.getResources().getString(R.string.font_default));
        }
        ViewDataBinding.executeBindingsOn(this.mboundView01);
    }

    /**
     * Uses the library's default component; the other overloads without a component argument
     * follow the same pattern.
     */
    public static ScreenNextTimeBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot) {
        return ScreenNextTimeBinding.inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public static ScreenNextTimeBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot,
                                                DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.screen_next_time, root,
                attachToRoot, bindingComponent);
    }

    public static ScreenNextTimeBinding inflate(LayoutInflater inflater) {
        return ScreenNextTimeBinding.inflate(inflater,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attaching, so the root's layout parameters from a parent
     * are not applied, then goes through bind for the tag check.
     */
    public static ScreenNextTimeBinding inflate(LayoutInflater inflater,
                                                DataBindingComponent bindingComponent) {
        return ScreenNextTimeBinding.bind(
                inflater.inflate(R.layout.screen_next_time, null, false),
                bindingComponent);
    }

    public static ScreenNextTimeBinding bind(View view) {
        return ScreenNextTimeBinding.bind(view,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry this layout's tag; a different tag or a null tag throws
     * RuntimeException, because equals on the literal returns false for null.
     */
    public static ScreenNextTimeBinding bind(View view,
                                             DataBindingComponent bindingComponent) {
        if (!"layout/screen_next_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new ScreenNextTimeBinding(bindingComponent, view);
    }

    static {
        // Places the include under the root (index 0), puts its binding in slot 2, and names
        // app_bar_main_title as its layout.
        sIncludes.setIncludes(0, new String[]{"app_bar_main_title"},
                new int[]{2}, new int[]{R.layout.app_bar_main_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.textViewInfo, 5);
        sViewsWithIds.put(R.id.imageView, 6);
    }
}
