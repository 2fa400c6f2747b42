package com.lantelin.sc.util;

/**
 * 异步图片加载器. MessageListViewAdapter only constructs it and never calls it; images are
 * shown through BitmapUtil.display.
 */
public class AsyncImageTask {
}
