/*
 * Callback for DeferredLifecycleHelper whose a method calls onResume on the helper's a field
 * rather than on the passed delegate, and whose getState reports the fixed value 5.
 */
package unnamed;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class ResumeStateCallback implements DeferredLifecycleHelper.a {

    public final DeferredLifecycleHelper helper;

    public ResumeStateCallback(DeferredLifecycleHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void a(LifecycleDelegate lifecycleDelegate) {
        helper.a.onResume();
    }

    @Override
    public final int getState() {
        return 5;
    }
}
