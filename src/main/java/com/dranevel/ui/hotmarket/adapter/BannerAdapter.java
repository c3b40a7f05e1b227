/*
 * Supplies a ViewPager with one banner page per ad from an internal list that setData replaces.
 * instantiateItem inflates a fresh page, loads the ad's image and adds a tap handler. It returns
 * the page view itself, which isViewFromObject matches by identity and destroyItem removes. A tap
 * builds an Inbox from the ad's name and its parameters serialized to a JSON string, then hands it
 * to HistoryRecorder.open with the adapter's context.
 */
package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.db.TopAD;
import com.dranevel.utils.HistoryRecorder;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Banner pages of the market home. Each page shows its ad's image (an http address or a bundled
 * "res:///id"); tapping a page whose ad names a target opens it with the ad's parameters.
 */
@EBean
public class BannerAdapter extends PagerAdapter {

    protected Context context;
    private final List<TopAD> ads = new ArrayList<>();

    public BannerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TopAD> list) {
        ads.clear();
        if (list != null) {
            ads.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt after every setData.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Captured as final so the page's click handler keeps this ad even after setData replaces
        // the list.
        final TopAD ad = ads.get(position);
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.home_ad_item, container, false);
        SimpleDraweeView image = (SimpleDraweeView) page.findViewById(R.id.iv_ad);
        // With no image, the freshly inflated page keeps whatever its layout shows.
        if (!StringUtils.isEmpty(ad.getImage())) {
            image.setImageURI(Uri.parse(ad.getImage()));
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad with an empty name has no target, so tapping its page does nothing.
                if (!StringUtils.isEmpty(ad.getName())) {
                    Inbox inbox = new Inbox();
                    inbox.name = ad.getName();
                    inbox.parameters = JSONObject.toJSONString(ad.getParameters());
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
