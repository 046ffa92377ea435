package com.fenvovio.administrator.roadrescue995;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over the tab views built by MainActivity, in list order.
 */
public class MypagerAdapter extends PagerAdapter {
    private List<View> list;

    public MypagerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = list.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The tab view is kept in the list, so it is only detached here.
        container.removeView((View) object);
    }
}
