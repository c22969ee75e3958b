package com.app.cache.reflect;

public class AssetCacheUpdater {
}
