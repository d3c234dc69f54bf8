/*
 * Shows one titled image, reading the title and image source from the launching intent's "title",
 * "url" and "image" extras. The back button handler just delegates to onBackPressed.
 */
package com.rendavan.ygdjActivity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;

public class ImageViewActivity extends BaseActivity {
  TextView title;
  ImageView image;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_iamge_view);
    ButterKnife.bind(this);

    title.setText(getIntent().getStringExtra("title"));
    String url = getIntent().getStringExtra("url");

    // A null or empty url falls back to the int "image" extra, or to iv_working_0 when that extra
    // is also absent. Otherwise Glide loads the url into the view.
    if (StringUtils.isEmpty(url)) {
      image.setImageResource(getIntent().getIntExtra("image",R.drawable.iv_working_0));
    }else {
      Glide.with(this).load(url).into(image);
    }


  }

  public void onViewClicked() {
    onBackPressed();
  }
}
