/*
 * Sets up Glide at startup, with disk and memory caches of the same size taken from the user's
 * cache preference, and raises Glide's memory category to high.
 */
package com.eltedex.unsplashphoto;

import android.content.Context;

import com.eltedex.unsplashphoto.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The preference picks an index into cache_size_value, whose entries are megabytes; for
        // example, an entry of 100 gives 100 × 1024 × 1024 = 104857600 bytes.
        int cacheSize = context.getResources().getIntArray(R.array.cache_size_value)[PreferenceUtil.getCache()] * 1024 * 1024;// 1MB = 1024KB, 1KB = 1024B
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize));
        builder.setMemoryCache(new LruResourceCache(cacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.setMemoryCategory(MemoryCategory.HIGH);
    }
}
