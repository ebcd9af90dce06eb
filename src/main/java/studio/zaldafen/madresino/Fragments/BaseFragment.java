/*
 * Base fragment that tracks whether it is usable. It sets an active flag on attach, on view
 * creation and on resume, clears it on pause, and keeps only a weak reference to the attaching
 * context. isActive reports true only while both the flag and the context are present.
 */
package studio.zaldafen.madresino.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import studio.zaldafen.madresino.app.AppController;

public class BaseFragment extends Fragment {
    public static final String ARGS_INSTANCE = "studio.zaldafen.madresino";

    public boolean active = false;
    public WeakReference<Context> contextRef;

    public boolean isActive() {
        // False before onAttach, after onPause, or once the context has been garbage-collected,
        // because contextRef holds it only weakly.
        return contextRef != null && contextRef.get() != null && active;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentNavigation navigation;
        if (context instanceof FragmentNavigation) {
            navigation = (FragmentNavigation) context;
        }

        contextRef = new WeakReference<>(context);
        active = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppController.getInstance().getSessionManager();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        active = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        active = true;
        super.onResume();
    }

    /**
     * An attaching context may implement this contract to take fragments through pushFragment;
     * onAttach tests for it with instanceof.
     */
    public interface FragmentNavigation {
        public void pushFragment(Fragment fragment);
    }

}
