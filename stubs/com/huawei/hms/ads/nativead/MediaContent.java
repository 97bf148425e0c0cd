// Stand-in for HMS Ads' MediaContent, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.nativead;

public class MediaContent {
}
