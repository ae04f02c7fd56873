/*
 * Binds the field_date_time_view layout: a root LinearLayout holding date and time EditTexts, a
 * date label, an error text and a FieldOptionsContainerView, all but the root exposed as final
 * fields. The constructor maps six views into an array by tag or id, then invalidateAll sets dirty
 * bit 0x1 and requests a rebind. When that pass runs, executeBindings applies the font named by
 * R.string.font_default to both EditTexts. There are no variables or observed fields, so only
 * invalidateAll makes the binding dirty again.
 */
package de.zenvevan.databinding;

import android.view.View;

public class FieldDateTimeViewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by resource id go to the listed slots 3 to 5; slots 0 to 2 are the root and
        // the two EditTexts, which are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.zenvevan.R.id.dateTextView, 3);
        sViewsWithIds.put(de.zenvevan.R.id.dateTimeErrorTextView, 4);
        sViewsWithIds.put(de.zenvevan.R.id.optionsContainerLayout, 5);
    }
    // views
    public final android.widget.EditText dateEditText;
    public final de.zenvevan.presentation.components.views.CustomFontTextView dateTextView;
    public final android.widget.TextView dateTimeErrorTextView;
    public final de.zenvevan.presentation.components.views.bookings.fieldOptions.FieldOptionsContainerView optionsContainerLayout;
    public final android.widget.EditText timeEditText;
    private final android.widget.LinearLayout mboundView0;

    public FieldDateTimeViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots in all: 0 to 2 come from tags and 3 to 5 from the id table above, so the
        // length must cover slot 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.dateEditText = (android.widget.EditText) bindings[1];
        // Tag-found views get their tag cleared after lookup; the id-found views at slots 3 to 5
        // keep theirs.
        this.dateEditText.setTag(null);
        this.dateTextView = (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[3];
        this.dateTimeErrorTextView = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionsContainerLayout = (de.zenvevan.presentation.components.views.bookings.fieldOptions.FieldOptionsContainerView) bindings[5];
        this.timeEditText = (android.widget.EditText) bindings[2];
        this.timeEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits are set until invalidateAll narrows the flags to 0x1, the only bit executeBindings
     * tests.
     */
    private long mDirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so an invalidate that lands during binding is kept
        // for the next pass rather than erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the fonts are applied on the first pass after
        // construction and again after each later invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
                de.zenvevan.utils.customFont.FontBinding.bindCustomFont(this.dateEditText, this.dateEditText.getResources().getString(de.zenvevan.R.string.font_default));
                de.zenvevan.utils.customFont.FontBinding.bindCustomFont(this.timeEditText, this.timeEditText.getResources().getString(de.zenvevan.R.string.font_default));
        }
    }
    public static FieldDateTimeViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FieldDateTimeViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FieldDateTimeViewBinding>inflate(inflater, de.zenvevan.R.layout.field_date_time_view, root, attachToRoot, bindingComponent);
    }
    public static FieldDateTimeViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FieldDateTimeViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked by bind exactly like a view
        // supplied by the caller.
        return bind(inflater.inflate(de.zenvevan.R.layout.field_date_time_view, null, false), bindingComponent);
    }
    public static FieldDateTimeViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FieldDateTimeViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's default-variant tag, throwing a
        // RuntimeException that includes the tag found.
        if (!"layout/field_date_time_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FieldDateTimeViewBinding(bindingComponent, view);
    }
}
