/*
 * Glide caches the image under its URL cut at the first '?', while super still gets the full URL
 * for the actual request.
 */
package com.garraro.wlj.util.photo;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 以去掉查询参数的地址作为缓存键，同一图片带不同参数时共用缓存
 */
public class MyGlideUrl extends GlideUrl {

    private final String mUrl;

    public MyGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        int index = mUrl.indexOf('?');
        // For "a/b.jpg?t=1" the key is "a/b.jpg". A URL with no '?' is its own key.
        return index < 0 ? mUrl : mUrl.substring(0, index);
    }
}
