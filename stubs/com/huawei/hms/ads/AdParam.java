// Stand-in for HMS Ads' AdParam, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads;

public class AdParam {
    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
