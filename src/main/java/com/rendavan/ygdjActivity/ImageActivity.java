/*
 * Shows a full-screen image pager. After binding views, it builds one DragPhotoView for each of
 * four fixed drawables and hands the pages to the banner. Dragging a page out or tapping it both
 * go to onBackPressed, which closes the activity with a fade instead of the default transition.
 */
package com.rendavan.ygdjActivity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.BarUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.view.DragPhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity {

  PhotoView photoView;
  BGABanner banner;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_big_image);
    BarUtils.setStatusBarAlpha(this);
    // Binding must come after setContentView and before the banner is used at the end of onCreate,
    // since the fields stay null until then.
    ButterKnife.bind(this);

    List<View> views = new ArrayList<>();
    List<Integer> images = new ArrayList<>();

    images.add(R.drawable.zifei4);
    images.add(R.drawable.zifei3);
    images.add(R.drawable.zifei1);
    images.add(R.drawable.zifei2);

    // Every page gets its own listeners, and an exit or tap on any page ends the whole activity,
    // not just that page.
    for (int res : images) {
      DragPhotoView pageView = new DragPhotoView(this);
      pageView.setImageResource(res);
      pageView.setOnExitListener(new DragPhotoView.OnExitListener() {
        @Override
        public void onExit(DragPhotoView dragPhotoView, float translateX, float translateY, float translateZ, float scale) {
          onBackPressed();
        }
      });
      pageView.setOnTapListener(new DragPhotoView.OnTapListener() {
        @Override public void onTap(DragPhotoView dragPhotoView) {
          onBackPressed();
        }
      });

      views.add(pageView);
    }

    banner.setData(views);
  }

  /**
   * overridePendingTransition is called right after finish so the fade pair replaces the default
   * closing animation.
   */
  @Override public void onBackPressed() {
    finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
