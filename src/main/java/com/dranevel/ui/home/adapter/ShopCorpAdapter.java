/*
 * Supplies a ViewPager with one page per company from an internal list. instantiateItem inflates a
 * fresh page, fills its photo and name, attaches a tap handler and adds the page to the container.
 * It returns the page itself as the key, which isViewFromObject compares and destroyItem removes.
 * setShopCorps replaces the list, and because getItemPosition answers POSITION_NONE, the pager
 * rebuilds every page on each refresh.
 */
package com.dranevel.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.api.returned.IndexShopCorpBoxBean;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Pages of recommended companies, one company a page (photo and name); a tap opens the company.
 */
@EBean
public class ShopCorpAdapter extends PagerAdapter {

    protected Context context;
    private final List<IndexShopCorpBoxBean> shopCorps = new ArrayList<>();

    public ShopCorpAdapter(Context context) {
        this.context = context;
    }

    public void setShopCorps(List<IndexShopCorpBoxBean> list) {
        // HomeFragment may hand back the list it got before, so it is copied first.
        List<IndexShopCorpBoxBean> copy = list == null ? new ArrayList<IndexShopCorpBoxBean>() : new ArrayList<>(list);
        shopCorps.clear();
        shopCorps.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shopCorps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale. After notifyDataSetChanged the pager then destroys
        // the pages and re-creates them with the new data instead of keeping the old ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final IndexShopCorpBoxBean corp = shopCorps.get(position);
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.home_shop_corp_item, container, false);
        SimpleDraweeView photo = (SimpleDraweeView) page.findViewById(R.id.iv_corp_photo);
        TextView name = (TextView) page.findViewById(R.id.tv_corp_name);
        // The page is freshly inflated, so an empty photo leaves the view without any image set by
        // this code.
        if (!StringUtils.isEmpty(corp.getPhoto())) {
            photo.setImageURI(Uri.parse(corp.getPhoto()));
        }
        name.setText(StringUtils.valueOf(corp.getCorpName()));
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A company without an id gets no navigation, so tapping its page does nothing.
                if (corp.getCorpID() != null) {
                    Navigator.openCorpDetail(context, corp.getCorpID());
                }
            }
        });
        container.addView(page);
        // The returned page is also the object handed back to isViewFromObject and destroyItem.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
