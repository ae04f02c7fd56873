/*
 * Binds the screen_out_geo_range layout: a form with three text fields and a send button, plus the
 * labels and containers around them. Fourteen views are mapped into one array. Slots 1 to 4 hold
 * the inputs and the button and are found by tag; slots 5 to 13 are found by id. After each
 * invalidation, the binding pass gives the default font resource to FontBinding.bindCustomFont for
 * the three fields and the button. There is no include and no variable, so the dirty flag is the
 * only state.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;
import de.zenvevan.utils.customFont.FontBinding;

public class ScreenOutGeoRangeBinding extends ViewDataBinding {
    /**
     * No layout is included, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the ids for slots 5 to 13; slots 0 to 4 are found by tag instead.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EditText city;
    public final EditText country;
    public final EditText hotelName;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    private final LinearLayout mboundView0;
    public final RelativeLayout relativeLayout;
    public final Button sendBtn;
    public final CustomFontTextView textView1;
    public final CustomFontTextView textView2;
    public final CustomFontTextView textView3;
    public final CustomFontTextView textView4;
    /**
     * All bits are set at first; the constructor's invalidateAll replaces this with 1.
     */
    private long mDirtyFlags = -1L;

    public ScreenOutGeoRangeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 14 must be greater than the highest slot used, 13.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent,
                root, 14, sIncludes, sViewsWithIds);
        this.city = ((EditText) bindings[2]);
        // The views in slots 1 to 4 were found by their tags; each tag is cleared after lookup so
        // it is free for other use.
        this.city.setTag(null);
        this.country = ((EditText) bindings[3]);
        this.country.setTag(null);
        this.hotelName = ((EditText) bindings[1]);
        this.hotelName.setTag(null);
        this.linearLayout = ((LinearLayout) bindings[7]);
        this.linearLayout1 = ((LinearLayout) bindings[8]);
        this.linearLayout2 = ((LinearLayout) bindings[10]);
        this.linearLayout3 = ((LinearLayout) bindings[12]);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.relativeLayout = ((RelativeLayout) bindings[5]);
        this.sendBtn = ((Button) bindings[4]);
        this.sendBtn.setTag(null);
        this.textView1 = ((CustomFontTextView) bindings[6]);
        this.textView2 = ((CustomFontTextView) bindings[9]);
        this.textView3 = ((CustomFontTextView) bindings[11]);
        this.textView4 = ((CustomFontTextView) bindings[13]);
        // Stores this binding on the root so it can be looked up from the view.
        this.setRootTag(root);
        // Schedules the first pass that applies the fonts.
        this.invalidateAll();
    }

    /**
     * There is no include, so only this binding is marked; the lock matches the one in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True from construction until the first pass clears the flag, and true again after each
     * invalidateAll.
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
     * The layout declares no variables, so false is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, so changes never make this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags in one locked step, so an invalidation during the pass is not
     * lost. Example: a flag of 1 gives 1 & 1 = 1, so all four views get the font; a flag of 0
     * skips them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((1L & dirtyFlags) != 0L) {
            // Each view reads the string from its own resources; all four use
            // R.string.font_default.
            FontBinding.bindCustomFont(this.city, this.city.getResources().getString(R.string.font_default));
            FontBinding.bindCustomFont(this.country, this.country.getResources().getString(R.string.font_default));
            FontBinding.bindCustomFont(this.hotelName, this.hotelName.getResources().getString(R.string.font_default));
            FontBinding.bindCustomFont(this.sendBtn, this.sendBtn.getResources().getString(R.string.font_default));
        }
    }

    /**
     * Fills in the library's default component.
     */
    public static ScreenOutGeoRangeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ScreenOutGeoRangeBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Hands off to the library with the given parent and attach flag.
     */
    public static ScreenOutGeoRangeBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root, boolean attachToRoot,
                                                   DataBindingComponent bindingComponent) {
        return (ScreenOutGeoRangeBinding) DataBindingUtil.inflate(inflater, R.layout.screen_out_geo_range,
                root, attachToRoot, bindingComponent);
    }

    public static ScreenOutGeoRangeBinding inflate(LayoutInflater inflater) {
        return ScreenOutGeoRangeBinding.inflate(inflater,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent is null and attach is false, so the root gets no layout parameters from a parent;
     * bind then checks its tag.
     */
    public static ScreenOutGeoRangeBinding inflate(LayoutInflater inflater,
                                                   DataBindingComponent bindingComponent) {
        return ScreenOutGeoRangeBinding.bind(
                inflater.inflate(R.layout.screen_out_geo_range, null, false),
                bindingComponent);
    }

    public static ScreenOutGeoRangeBinding bind(View view) {
        return ScreenOutGeoRangeBinding.bind(view,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * A root whose tag is not this layout's marker, or is null, makes this throw RuntimeException
     * before any binding is built.
     */
    public static ScreenOutGeoRangeBinding bind(View view,
                                                DataBindingComponent bindingComponent) {
        if (!"layout/screen_out_geo_range_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new ScreenOutGeoRangeBinding(bindingComponent, view);
    }

    static {
        // Slot numbers run from 5 for relativeLayout to 13 for textView4, and each must match the
        // cast applied to that slot in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 5);
        sViewsWithIds.put(R.id.textView1, 6);
        sViewsWithIds.put(R.id.linearLayout, 7);
        sViewsWithIds.put(R.id.linearLayout1, 8);
        sViewsWithIds.put(R.id.textView2, 9);
        sViewsWithIds.put(R.id.linearLayout2, 10);
        sViewsWithIds.put(R.id.textView3, 11);
        sViewsWithIds.put(R.id.linearLayout3, 12);
        sViewsWithIds.put(R.id.textView4, 13);
    }
}
