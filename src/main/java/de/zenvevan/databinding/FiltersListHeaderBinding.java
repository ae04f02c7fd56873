/*
 * Declares the view fields of the filters_list_header layout and the static entry points that
 * produce a binding for it, leaving view lookup and the binding cycle to a subclass. A concrete
 * subclass maps the views and passes them to the protected constructor, which stores each one in a
 * public final field. Every inflate and bind path goes through DataBindingUtil or
 * ViewDataBinding.bind with the layout id, and the resulting binding is cast to this type.
 */
package de.zenvevan.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class FiltersListHeaderBinding extends android.databinding.ViewDataBinding {
    // views
    public final de.zenvevan.presentation.components.views.CustomSeekBar datesSeekBar;
    public final de.zenvevan.presentation.components.views.CustomFontTextView distanceFilterInfo;
    public final android.widget.LinearLayout distanceLayout;
    public final de.zenvevan.presentation.components.views.CustomSeekBar distanceSeekBar;
    public final de.zenvevan.presentation.components.views.CustomSeekBar hoursSeekBar;
    public final android.widget.LinearLayout interestsLayout;
    public final de.zenvevan.presentation.components.views.CustomFontTextView interestsNumberTextView;
    public final android.widget.LinearLayout myInterestsLayout;
    public final android.widget.LinearLayout placesLayout;

    /**
     * localFieldCount is handed to ViewDataBinding as the number of observed local fields; the
     * view arguments are stored as given.
     */
    protected FiltersListHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , de.zenvevan.presentation.components.views.CustomSeekBar datesSeekBar
        , de.zenvevan.presentation.components.views.CustomFontTextView distanceFilterInfo
        , android.widget.LinearLayout distanceLayout
        , de.zenvevan.presentation.components.views.CustomSeekBar distanceSeekBar
        , de.zenvevan.presentation.components.views.CustomSeekBar hoursSeekBar
        , android.widget.LinearLayout interestsLayout
        , de.zenvevan.presentation.components.views.CustomFontTextView interestsNumberTextView
        , android.widget.LinearLayout myInterestsLayout
        , android.widget.LinearLayout placesLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.datesSeekBar = datesSeekBar;
        this.distanceFilterInfo = distanceFilterInfo;
        this.distanceLayout = distanceLayout;
        this.distanceSeekBar = distanceSeekBar;
        this.hoursSeekBar = hoursSeekBar;
        this.interestsLayout = interestsLayout;
        this.interestsNumberTextView = interestsNumberTextView;
        this.myInterestsLayout = myInterestsLayout;
        this.placesLayout = placesLayout;
    }

    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    public static FiltersListHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FiltersListHeaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FiltersListHeaderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FiltersListHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding registered for filters_list_header; the result is
        // cast to this type before returning.
        return (FiltersListHeaderBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, de.zenvevan.R.layout.filters_list_header, root, attachToRoot, bindingComponent);
    }
    public static FiltersListHeaderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Same path with no parent and no attachment, so no parent supplies layout parameters for
        // the inflated root.
        return (FiltersListHeaderBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, de.zenvevan.R.layout.filters_list_header, null, false, bindingComponent);
    }
    public static FiltersListHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Unlike the concrete bindings above, no tag check is written here; ViewDataBinding.bind
        // chooses the binding from the layout id and the view.
        return (FiltersListHeaderBinding)bind(bindingComponent, view, de.zenvevan.R.layout.filters_list_header);
    }
}
