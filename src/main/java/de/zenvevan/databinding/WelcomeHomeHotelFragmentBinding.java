/*
 * Typed entry point for the welcome_home_hotel_fragment layout. It exposes the layout's Toolbar
 * and RecyclerView as final fields, set once by the generated subclass. The static inflate and
 * bind overloads without a DataBindingComponent fetch the default component from DataBindingUtil.
 * They then delegate to the overloads that take one. Those overloads pass this layout's resource
 * id, so DataBindingUtil builds the binding for this layout, and they cast the result to this
 * type.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.R;

public abstract class WelcomeHomeHotelFragmentBinding extends ViewDataBinding {

    // views
    public final Toolbar toolbarActionbarTitle;
    /**
     * Both view fields are filled by the subclass constructor from the mapped view slots and are
     * never null-checked here.
     */
    public final RecyclerView welcomeRecyclerView;

    protected WelcomeHomeHotelFragmentBinding(DataBindingComponent bindingComponent, View root,
                                              int localFieldCount, Toolbar toolbarActionbarTitle,
                                              RecyclerView welcomeRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarActionbarTitle = toolbarActionbarTitle;
        this.welcomeRecyclerView = welcomeRecyclerView;
    }

    public static WelcomeHomeHotelFragmentBinding inflate(LayoutInflater inflater,
                                                             ViewGroup root, boolean attachToRoot) {
        // Overloads that lack a component use DataBindingUtil.getDefaultComponent(), so every path
        // ends in the component-taking variant.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static WelcomeHomeHotelFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static WelcomeHomeHotelFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static WelcomeHomeHotelFragmentBinding inflate(LayoutInflater inflater,
                                                             ViewGroup root, boolean attachToRoot,
                                                             DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil returning the binding generated for
        // welcome_home_hotel_fragment.
        return (WelcomeHomeHotelFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.welcome_home_hotel_fragment, root, attachToRoot, bindingComponent);
    }
    public static WelcomeHomeHotelFragmentBinding inflate(LayoutInflater inflater,
                                                             DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated root is not attached and gets no
        // parent layout params.
        return (WelcomeHomeHotelFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.welcome_home_hotel_fragment, null, false, bindingComponent);
    }
    public static WelcomeHomeHotelFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binds an already inflated view by giving ViewDataBinding's static bind this layout's id.
        return (WelcomeHomeHotelFragmentBinding)bind(bindingComponent, view, R.layout.welcome_home_hotel_fragment);
    }
}
