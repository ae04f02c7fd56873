// Stands in for android.databinding.ViewStubProxy of the Android data-binding runtime library.
package android.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {
    private ViewDataBinding mViewDataBinding;
    private ViewDataBinding mContainingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        // Unlike the library's, this listener keeps no inflated root and forwards to no other
        // OnInflateListener.
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mViewDataBinding = DataBindingUtil.bind(mContainingBinding.mBindingComponent, inflated,
                        stub.getLayoutResource());
                mContainingBinding.invalidateAll();
                mContainingBinding.executeBindings();
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
