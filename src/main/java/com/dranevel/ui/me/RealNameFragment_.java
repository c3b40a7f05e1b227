/*
 * Subclass that makes the RealNameFragment annotations work. In onCreate it obtains the
 * MeRealService instance and registers itself for view notifications. It inflates the layout when
 * the parent supplies no view. Once the view exists, it looks up every annotated widget, attaches
 * the photo-area click handlers and then calls init. It also clears those references when the view
 * is destroyed and offers a builder that creates instances with arguments.
 */
package com.dranevel.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.ui.me.service.MeRealServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RealNameFragment_ extends RealNameFragment implements HasViews, OnViewChangedListener {

    /**
     * Holds the inflated view between onCreateView and onDestroyView; findViewById searches only
     * inside it.
     */
    private View rootView;
    /**
     * Per-instance notifier; onViewCreated uses it to call onViewChanged.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in for the duration of initDependencies, so
        // registerOnViewChangedListener records this fragment in this instance's notifier; the
        // previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view is created and after it is destroyed, instead of failing.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout named in @EFragment is inflated only when the parent's onCreateView supplies
        // no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_real_name, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Widget fields are cleared so that the fragment keeps no references to the destroyed view
        // hierarchy; they are bound again on the next onViewChanged.
        rootView = null;
        includeRealName = null;
        includeRealNameAuthed = null;
        includeNameText = null;
        includeIdCardText = null;
        nameEdit = null;
        idNumEdit = null;
        frontImage = null;
        behindImage = null;
        frontLabel = null;
        behindLabel = null;
        saveButton = null;
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity is read in onCreate, where the fragment is already attached, to obtain the
        // service.
        realService = MeRealServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged for this fragment now that rootView exists.
        notifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts must match the widget types in fragment_my_real_name, or a ClassCastException
        // is thrown here.
        includeRealName = (LinearLayout) hasViews.findViewById(R.id.include_realname);
        includeRealNameAuthed = (LinearLayout) hasViews.findViewById(R.id.include_realname2);
        includeNameText = (TextView) hasViews.findViewById(R.id.include_realname_tvname);
        includeIdCardText = (TextView) hasViews.findViewById(R.id.include_realname_tvidcard);
        nameEdit = (EditText) hasViews.findViewById(R.id.et_realname_name);
        idNumEdit = (EditText) hasViews.findViewById(R.id.et_realname_idnum);
        frontImage = (SimpleDraweeView) hasViews.findViewById(R.id.sdv_realname_front);
        behindImage = (SimpleDraweeView) hasViews.findViewById(R.id.sdv_realname_behind);
        frontLabel = (TextView) hasViews.findViewById(R.id.tv_realname_front);
        behindLabel = (TextView) hasViews.findViewById(R.id.tv_realname_behind);
        saveButton = (Button) hasViews.findViewById(R.id.btn_realname_save);
        View view_ll_realname_front = hasViews.findViewById(R.id.ll_realname_front);
        View view_ll_realname_behind = hasViews.findViewById(R.id.ll_realname_behind);

        // A listener is attached only when the layout contains the view; both areas are routed to
        // onPhotoClick, which branches on the view id.
        if (view_ll_realname_front != null) {
            view_ll_realname_front.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPhotoClick(view);
                }
            });
        }
        if (view_ll_realname_behind != null) {
            view_ll_realname_behind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPhotoClick(view);
                }
            });
        }
        // init runs last, because it uses the widget fields bound above.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, RealNameFragment> {

        @Override
        public RealNameFragment build() {
            return create();
        }

        public RealNameFragment create() {
            // Creates this subclass rather than the annotated parent, so that the wiring above
            // takes effect, and passes on the builder's arguments.
            RealNameFragment_ fragment_ = new RealNameFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
