/*
 * Gives typed fields for the list screen layout: a relative-layout root, an app bar with an
 * included title layout, and a coordinator that holds a list and an empty-state text view. Static
 * tables size the mapped array at six slots and place each view. The constructor copies the slots
 * into fields, clears the consumed tags and attaches the title binding as a child. Its dirty state
 * then travels with this binding's own flag through invalidateAll, hasPendingBindings and
 * executeBindings. The inflate overloads fill in the default component and the list screen layout
 * id before delegating, and each path reaches the constructor.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ListScreenBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 root, 1 app bar, 2 title binding, 3 main content, 4 list view, 5 empty text
        // view; any new view needs a new index and a larger count here and in mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The app bar at slot 1 hosts the include, and its binding lands at slot 2.
        sIncludes.setIncludes(1,
                new String[]{"app_bar_main_title"},
                new int[]{2},
                new int[]{de.zenvevan.R.layout.app_bar_main_title});
        sViewsWithIds = new SparseIntArray();
        // These three views have ids but no binding tags, so mapBindings finds them by id at slots
        // 3 to 5.
        sViewsWithIds.put(de.zenvevan.R.id.main_content, 3);
        sViewsWithIds.put(de.zenvevan.R.id.listView, 4);
        sViewsWithIds.put(de.zenvevan.R.id.emptyTextView, 5);
    }

    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final de.zenvevan.presentation.components.views.CustomFontTextView emptyTextView;
    @NonNull
    public final android.widget.ListView listView;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout mainContent;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final de.zenvevan.databinding.AppBarMainTitleBinding mboundView1;

    public ListScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array is indexed by the slot numbers above, and each cast below must match the view
        // type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.appBar.setTag(null);
        this.emptyTextView = (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[5];
        this.listView = (android.widget.ListView) bindings[4];
        this.mainContent = (android.support.design.widget.CoordinatorLayout) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Slot 0 is the root, so clearing its tag makes a later bind on the same view throw.
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.zenvevan.databinding.AppBarMainTitleBinding) bindings[2];
        // Registers the title binding as a child of this one.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // Runs once at the end of construction so that the first pass covers both this binding and
        // the title binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Marking the child dirty here keeps hasPendingBindings true until the child has also run.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the child is dirty, even though this binding's own flags
        // are zero.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // The layout declares no variables, so every id is rejected with false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flags are cleared under the lock, but only the title binding has anything to do.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates the list screen layout into the given parent and returns the
        // binding for its root.
        return (ListScreenBinding) DataBindingUtil.<ListScreenBinding>inflate(inflater, de.zenvevan.R.layout.list_screen, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(de.zenvevan.R.layout.list_screen, null, false), bindingComponent);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards against wrong views: the tag must be the list screen root tag, otherwise a
        // RuntimeException naming the actual tag is thrown.
        if (!"layout/list_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListScreenBinding(bindingComponent, view);
    }
}
