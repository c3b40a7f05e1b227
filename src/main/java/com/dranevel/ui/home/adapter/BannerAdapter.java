/*
 * Shows ad images in a ViewPager, one page for each Inbox, and on a tap hands that page's Inbox to
 * HistoryRecorder with the adapter's own context. setInboxes replaces the list and forces every
 * page to be rebuilt. instantiateItem returns the page view itself as the key, which is what
 * isViewFromObject compares and destroyItem removes.
 */
package com.dranevel.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.db.Inbox;
import com.dranevel.utils.HistoryRecorder;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Pages of ad images. Each page shows its Inbox's image (an http address or a bundled
 * "res:///id"); tapping a page that carries a target name opens that target.
 */
@EBean
public class BannerAdapter extends PagerAdapter {

    protected Context context;
    private int itemLayout = R.layout.home_ad_item;
    private final List<Inbox> inboxes = new ArrayList<>();

    public BannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The page layout; it must hold a SimpleDraweeView with id iv_ad.
     */
    public void setItemLayout(int layoutRes) {
        this.itemLayout = layoutRes;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list show
     * only after another call; null leaves no pages.
     */
    public void setInboxes(List<Inbox> list) {
        inboxes.clear();
        if (list != null) {
            inboxes.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return inboxes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt after every setInboxes.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Inbox inbox = inboxes.get(position);
        // Inflated without attaching, since the page is added to the container below; attaching
        // here would return the container, not the page.
        View page = LayoutInflater.from(container.getContext()).inflate(itemLayout, container, false);
        SimpleDraweeView image = (SimpleDraweeView) page.findViewById(R.id.iv_ad);
        // Each page is freshly inflated, so an entry without an image has no earlier picture to
        // clear.
        if (!StringUtils.isEmpty(inbox.image)) {
            image.setImageURI(Uri.parse(inbox.image));
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(inbox.name)) {
                    HistoryRecorder.open(context, inbox);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
