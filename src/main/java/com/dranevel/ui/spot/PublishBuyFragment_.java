/*
 * Adds the runtime wiring for PublishBuyFragment. onCreate looks up the data service and registers
 * for view callbacks, and onCreateView inflates publish_buy_layout when the parent supplies no
 * view. onViewCreated then leads to onViewChanged, which binds the content field and routes the
 * publish button to onPublishClick. onDestroyView clears the bound references, and they are
 * restored on the next view creation.
 */
package com.dranevel.ui.spot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dranevel.R;
import com.dranevel.ui.spot.service.SpotDataServiceFactory;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublishBuyFragment_
        extends PublishBuyFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static PublishBuyFragment_.FragmentBuilder_ createBuilder() {
        return new PublishBuyFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Makes this instance's notifier current only while init_ registers, then restores the
        // previous one so later components register elsewhere.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no view yet, or one already destroyed, there is nothing to search, so null is
        // returned.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.publish_buy_layout, container, false);
        }

        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the bound field so the destroyed view is not kept alive; onViewChanged binds it
        // again for the next view.
        contentEdit = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataService = SpotDataServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the parent has handled the new view.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentEdit = (EditText) hasViews.findViewById(R.id.et_content);
        View view_btn_publish = hasViews.findViewById(R.id.btn_publish);
        // The handler is attached only when the layout contains btn_publish.
        if (view_btn_publish != null) {
            view_btn_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishBuyFragment_.this.onPublishClick(view);
                }
            });
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, PublishBuyFragment> {

        @Override
        public PublishBuyFragment build() {
            // Creating the subclass rather than PublishBuyFragment is what makes the wiring above
            // take effect; the builder's arguments are attached before it is returned.
            PublishBuyFragment_ fragment_ = new PublishBuyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
