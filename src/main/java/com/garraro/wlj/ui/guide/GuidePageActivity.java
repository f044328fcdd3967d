/*
 * Shows a three-page swipe guide and stores a first-open flag in preferences. The last page has a
 * start button that opens login and closes this screen. While the guide is shown, it also requests
 * the list of advertising pictures. On a success code it empties the local AdvImage folder, stores
 * each picture's click URL in preferences, downloads each image through Glide as bytes and writes
 * it into that folder via saveBitmap. The saved files and the preference keys share the name
 * pattern 6-StartAD-<index>, which keeps each picture paired with its click URL.
 */
package com.garraro.wlj.ui.guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.PicWrapperBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.FileUtil;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.SPUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        ButterKnife.bind(this);
        // Set in onCreate before the views are built, so the flag is stored even if the user
        // leaves without pressing start.
        SPUtils.setParam("FIRST_OPEN", true);
        initView();

        // The request runs asynchronously, and the guide pages work whether or not it succeeds.
        getAdvPictures();
    }

    private void initView() {
        List<View> views = new ArrayList<View>();

        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.guide_view_pager_item_1, null);
        View view2 = inflater.inflate(R.layout.guide_view_pager_item_2, null);
        View view3 = inflater.inflate(R.layout.guide_view_pager_item_3, null);

        // The start button sits on the third page. Its click opens login and finishes this
        // activity, so going back does not return to the guide.
        Button btnToLogin = (Button) view3.findViewById(R.id.btn_start);
        btnToLogin.setVisibility(View.VISIBLE);
        btnToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showLoginActivity(GuidePageActivity.this);
                finish();
            }
        });

        views.add(view1);
        views.add(view2);
        views.add(view3);

        mVpGuide.setAdapter(new ViewPagerAdapter(views));
    }

    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        /**
         * Keeps the caller's page list. The pages are inflated once in initView and reused, never
         * inflated again.
         */
        public ViewPagerAdapter(List<View> views) {
            super();
            this.mViewList = views;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt page and returns the view itself as the page key, which
            // isViewFromObject then matches by identity.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page from the pager but keeps it in the list, so a later
            // instantiateItem can add the same view again.
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 获取广告图
     */
    private void getAdvPictures() {
        SmartHomeAPI.getPictures(6, 0, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                LogUtil.i("LogoSplashActivity.class->getAdvPictures->result:" + result);
                JSONObject object = JSONObject.parseObject(result);
                // Only rstCode 1000 leads on to parsing and downloading. Other codes, and the
                // empty onFailure, leave the stored pictures as they are.
                int rstCode = object.getIntValue("rstCode");
                if (rstCode == 1000) {
                    PicWrapperBean bean = JSON.parseObject(result, PicWrapperBean.class);
                    List<PicWrapperBean.PicInfo> datalist = bean.getPictures();
                    try {
                        // Clears old pictures before the new downloads start, so files for indexes
                        // no longer listed do not remain. A failure resolving the path is only
                        // logged, and the downloads still go ahead.
                        FileUtil.deleteAllFile(new File(new File(MyApplication.mSaveFileRootPath).getCanonicalPath() + "/AdvImage"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    for (PicWrapperBean.PicInfo info : datalist) {
                        // The ?v= timestamp makes each request URL differ from earlier ones, so
                        // Glide, which caches by URL, does not reuse an older copy. For example,
                        // index 2 with format .png requests the base URL plus 6-StartAD-2.png?v=
                        // and the current time.
                        String picUrl = (AppConfig.mIsFormal ? AppConfig.USER_IMAGE_FORMAL_URL : AppConfig.USER_IMAGE_TEST_URL)
                                + 6 + "-StartAD-" + info.getIndex() + info.getFormat() + "?v=" + System.currentTimeMillis();
                        LogUtil.i("picUrl:" + picUrl);
                        // Final copy of the file name for the Glide callback, without the query
                        // string. For that example the file is saved as 6-StartAD-2.png, while the
                        // click URL goes under the key 6-StartAD-2.
                        final String picName = 6 + "-StartAD-" + info.getIndex() + info.getFormat();
                        SPUtils.setParam(6 + "-StartAD-" + info.getIndex(), info.getOnClickURL());
                        // Uses the application context, so the download is not bound to this
                        // activity, which may finish once start is pressed. Each image is written
                        // when its bytes arrive, in whatever order the downloads complete.
                        Glide.with(getApplicationContext()).load(picUrl).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                            @Override
                            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                try {
                                    saveBitmap(picName, resource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Writes one downloaded image into the AdvImage folder, creating the folder if it is absent
     * and overwriting any file with the same name.
     */
    private void saveBitmap(String picName, byte[] resource) {
        FileOutputStream fos = null;
        try {
            String FileDir = new File(MyApplication.mSaveFileRootPath).getCanonicalPath() + "/AdvImage";
            File folder = new File(FileDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            FileDir = FileDir + "/" + picName;
            File picFile = new File(FileDir);
            fos = new FileOutputStream(picFile);
            fos.write(resource);
            // Reached only when the write did not throw, so the stored index follows a
            // successfully saved picture; it is set again for each picture saved.
            SPUtils.setParam("AD_PIC_INDEX", AppConfig.mCfigBean.getAdPicIndex());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not the write failed, and an error on close is only
            // logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
