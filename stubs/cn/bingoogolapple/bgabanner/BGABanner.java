// Stand-in for BGABanner (cn.bingoogolapple.bgabanner): a support ViewPager of the images or views set,
// with the tip of the current page shown at the bottom.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a support ViewPager through the views set, with the current page's tip shown under them,
 * and restarts from the first page on each setData. Unlike the library's BGABanner, this stub
 * never auto-plays or loops the pages and draws no indicator dots.
 */
public class BGABanner extends FrameLayout {
    private final ViewPager mViewPager;
    private final TextView mTipTv;
    private Adapter mAdapter;
    private List<View> mViews = new ArrayList<>();
    private List<String> mTips;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipTv = new TextView(context);
        mTipTv.setTextColor(Color.WHITE);
        addView(mTipTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    /** One ImageView page per model, filled by the adapter; tips[i] is shown under page i. */
    @SuppressWarnings("unchecked")
    public void setData(List<?> models, List<String> tips) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mAdapter != null) {
                mAdapter.fillBannerItem(this, imageView, models.get(i), i);
            }
            views.add(imageView);
        }
        show(views, tips);
    }

    public void setData(List<View> views) {
        show(new ArrayList<>(views), null);
    }

    private void show(List<View> views, List<String> tips) {
        mViews = views;
        mTips = tips;
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        showTip(0);
    }

    private void showTip(int position) {
        mTipTv.setText(mTips != null && position < mTips.size() ? mTips.get(position) : "");
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }
}
