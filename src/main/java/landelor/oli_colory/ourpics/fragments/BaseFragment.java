/*
 * Base fragment that inflates the subclass's layout once and hands back the same view on later
 * onCreateView calls. It first detaches the view from any old parent, because a view may have only
 * one parent.
 */
package landelor.oli_colory.ourpics.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import landelor.oli_colory.ourpics.NavigationActivity;

public abstract class BaseFragment extends Fragment {

    private View view;

    public abstract int getLayout();

    public NavigationActivity getNavigationActivity() {
        // The cast throws a ClassCastException if the host activity is not a NavigationActivity.
        return (NavigationActivity)getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If there is no existing view, create a new one
        if (view == null) {
            view = inflater.inflate(getLayout(), container, false);
        } else {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        return view;
    }
}
