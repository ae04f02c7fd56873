/*
 * Binds the field_edit_text_view layout: a root FrameLayout, a TextInputLayout, an EditText and a
 * placeholder LinearLayout with a text view and an image button, all exposed except the root.
 * Construction maps six views, clears the binding tags on the ones found by tag, and calls
 * invalidateAll to mark bit 0x1 and request a rebind. That rebind applies the font named by
 * R.string.font_default to the EditText's text and to the TextInputLayout's hint. No variables or
 * observable fields exist, so setVariable and onFieldChange always return false.
 */
package de.zenvevan.databinding;

import android.view.View;

public class FieldEditTextViewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 are the placeholder views, found by id; slots 0 to 2 are found by binding
        // tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.zenvevan.R.id.placeholder_layout, 3);
        sViewsWithIds.put(de.zenvevan.R.id.placeholderTextView, 4);
        sViewsWithIds.put(de.zenvevan.R.id.placeholderImageButton, 5);
    }
    // views
    public final android.widget.EditText editText;
    public final android.widget.ImageButton placeholderImageButton;
    public final android.widget.LinearLayout placeholderLayout;
    public final de.zenvevan.presentation.components.views.CustomFontTextView placeholderTextView;
    public final android.support.design.widget.TextInputLayout textInputLayout;
    private final android.widget.FrameLayout mboundView0;

    public FieldEditTextViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.editText = (android.widget.EditText) bindings[2];
        // editText, the root and textInputLayout were found by tag, so each clears its tag once
        // held; the placeholder views keep theirs.
        this.editText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.placeholderImageButton = (android.widget.ImageButton) bindings[5];
        this.placeholderLayout = (android.widget.LinearLayout) bindings[3];
        this.placeholderTextView = (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[4];
        this.textInputLayout = (android.support.design.widget.TextInputLayout) bindings[1];
        this.textInputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Every bit starts set, so the binding counts as pending until invalidateAll narrows the flags
     * to 0x1.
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

    /**
     * No variables exist here, so every id is rejected and false tells the caller nothing was set.
     */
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
        synchronized(this) {
            // Flags are read and zeroed under the lock, so an invalidate during this pass survives
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fonts are applied only when bit 0x1 is dirty, which happens after construction or any
        // later invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
                de.zenvevan.utils.customFont.FontBinding.bindCustomFont(this.editText, this.editText.getResources().getString(de.zenvevan.R.string.font_default));
                // The TextInputLayout gets the hint font separately from the EditText's text font,
                // through bindCustomHintFont.
                de.zenvevan.utils.customFont.FontBinding.bindCustomHintFont(this.textInputLayout, this.textInputLayout.getResources().getString(de.zenvevan.R.string.font_default));
        }
    }
    public static FieldEditTextViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FieldEditTextViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FieldEditTextViewBinding>inflate(inflater, de.zenvevan.R.layout.field_edit_text_view, root, attachToRoot, bindingComponent);
    }
    public static FieldEditTextViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FieldEditTextViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated detached and with no parent, then validated by bind like any caller-supplied
        // view.
        return bind(inflater.inflate(de.zenvevan.R.layout.field_edit_text_view, null, false), bindingComponent);
    }
    public static FieldEditTextViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FieldEditTextViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root from any other layout, or with no tag, fails here with a RuntimeException that
        // shows the tag actually found.
        if (!"layout/field_edit_text_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FieldEditTextViewBinding(bindingComponent, view);
    }
}
