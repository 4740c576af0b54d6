/*
 * Placeholder page whose whole view is one TextView showing the name the subclass passes in. The
 * tests recognise the current page by that text.
 */
package com.mibevia.app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BaseMinXinFragment extends Fragment {

    private final String pageName;

    public BaseMinXinFragment(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(pageName);
        return view;
    }
}
