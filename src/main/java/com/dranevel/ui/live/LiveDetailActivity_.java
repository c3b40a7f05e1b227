/*
 * Subclass of LiveDetailActivity that is actually launched; it carries out what the parent's
 * annotations declare. onCreate fills in the service bean, the note extra and the saved seek
 * position. setContentView then triggers onViewChanged, which binds the view fields, attaches
 * click listeners and calls initToolbar and initViews. It also saves seekPosition, moves
 * showConfirmCallDialog onto the UI thread, and provides IntentBuilder_ for launching with the
 * note extra.
 */
package com.dranevel.ui.live;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.ui.live.service.LiveDataServiceProvider_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated AndroidAnnotations subclass and the class to launch. It injects the bean, extras,
 * saved state and views, then runs initViews.
 */
public final class LiveDetailActivity_
    extends LiveDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same literal as EXTRA_SALES_NOTE_LIVE, injectExtras and salesNoteLive; if they differ, the
     * key is not found and liveNote stays unset.
     */
    public final static String LIVE_NOTE_EXTRA = "BUNDLE_KEY_SALESNOTELIVE";
    /**
     * Notifier owned by this activity; onCreate installs it briefly as the global one, so the
     * registration in injectDependencies targets this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The swapped notifier lets injectDependencies register this activity
        // as a view listener. Extras and state load before super.onCreate, which registers on
        // EventBus. setContentView comes last and triggers onViewChanged, so initViews sees
        // liveNote already set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous global notifier so later registrations elsewhere do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.live_detail_layout);
    }

    /**
     * Runs before super.onCreate, so the bean, liveNote and seekPosition are set before the parent
     * registers on EventBus and before any view exists.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The service comes from its provider's getInstance_, with this activity as context.
        liveDataService = LiveDataServiceProvider_.getInstance_(this);
        injectExtras();
        restoreState((savedInstanceState));
    }

    /**
     * Each setContentView overload notifies after setting the content, so onViewChanged runs once
     * per call; a second call would rebind the fields and run initViews again, repeating the
     * detail request.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Factories for IntentBuilder_; the fragment forms keep the fragment so startForResult can
     * route the result back to it.
     */
    public static LiveDetailActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new LiveDetailActivity_.IntentBuilder_(context);
    }

    public static LiveDetailActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new LiveDetailActivity_.IntentBuilder_(fragment);
    }

    public static LiveDetailActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new LiveDetailActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds every view field first. Click listeners are attached only to views that exist in the
     * layout. initToolbar and initViews run last, once all fields are assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar is inherited and not declared in LiveDetailActivity; it must be bound before
        // initToolbar runs at the end.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipe_refresh_layout));
        videoLayout = ((View) hasViews.findViewById(R.id.video_layout));
        playIcon = ((ImageView) hasViews.findViewById(R.id.iv_video_play));
        doAlivcButton = ((Button) hasViews.findViewById(R.id.btn_doAlivc));
        backIcon = ((ImageView) hasViews.findViewById(R.id.iv_back));
        liveImage = ((SimpleDraweeView) hasViews.findViewById(R.id.iv_live_img));
        spotCardTag = ((TextView) hasViews.findViewById(R.id.tv_spot_iscard));
        publishDateText = ((TextView) hasViews.findViewById(R.id.tv_publish_date));
        liveStatusText = ((TextView) hasViews.findViewById(R.id.tv_live_status));
        corpNameText = ((TextView) hasViews.findViewById(R.id.tv_corpname));
        contactText = ((TextView) hasViews.findViewById(R.id.tv_contact));
        areaText = ((TextView) hasViews.findViewById(R.id.tv_area));
        countText = ((TextView) hasViews.findViewById(R.id.tv_count));
        quoteNumText = ((TextView) hasViews.findViewById(R.id.quote_num_tv));
        contentText = ((TextView) hasViews.findViewById(R.id.tv_content));
        hitText = ((TextView) hasViews.findViewById(R.id.tv_hit));
        bottomLayout = ((View) hasViews.findViewById(R.id.bottom_layout));
        titlePart = ((View) hasViews.findViewById(R.id.title_part));
        // turn_to_spot_rl has no field, so it is looked up only to receive the click listener.
        View view_turn_to_spot_rl = hasViews.findViewById(R.id.turn_to_spot_rl);
        // Each listener forwards to the single onViewClicked switch.
        if (playIcon != null) {
            playIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveDetailActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveDetailActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (doAlivcButton != null) {
            doAlivcButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveDetailActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_turn_to_spot_rl != null) {
            view_turn_to_spot_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveDetailActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (contactText != null) {
            contactText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveDetailActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (corpNameText != null) {
            corpNameText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveDetailActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        initToolbar();
        initViews();
    }

    /**
     * liveNote changes only when the key is present; with no extras or no key it keeps its current
     * value. The cast expects the sender to have stored a SalesNoteLive.
     */
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("BUNDLE_KEY_SALESNOTELIVE")) {
                this.liveNote = (SalesNoteLive) (extras.getSerializable("BUNDLE_KEY_SALESNOTELIVE"));
            }
        }
    }

    /**
     * Re-reading the extras keeps liveNote in step with a replacement intent; the views are not
     * redrawn here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stored under mSeekPosition, the key that restoreState reads.
        savedInstanceState.putInt("mSeekPosition", seekPosition);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent.
            seekPosition = savedInstanceState.getInt("mSeekPosition");
        }
    }

    /**
     * Posts the parent body to the main thread through UiThreadExecutor, with no delay and an
     * empty task id, so event callbacks from other threads can still build dialogs.
     */
    @Override
    void showConfirmCallDialog(final String phone) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LiveDetailActivity_.super.showConfirmCallDialog((phone));
            }

        }
        , 0);
    }

    /**
     * Builds the launch intent for LiveDetailActivity_; starting goes through whichever host was
     * given, so a result returns there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LiveDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, LiveDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment constructors take their context from the fragment's activity, so the
            // fragment must be attached when the builder is made.
            super(fragment.getActivity(), LiveDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LiveDetailActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Hosts are tried in this order: support fragment, platform fragment, then an Activity
         * context. A non-Activity context falls back to a plain startActivity, where the request
         * code is unused. The support fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the note under the key that injectExtras reads; extra returns this builder for
         * chaining.
         */
        public LiveDetailActivity_.IntentBuilder_ salesNoteLive(SalesNoteLive salesNoteLive) {
            return super.extra("BUNDLE_KEY_SALESNOTELIVE", salesNoteLive);
        }

    }

}
