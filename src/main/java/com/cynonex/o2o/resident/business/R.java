package com.cynonex.o2o.resident.business;

public final class R {
    public static final class string {
        public static final int app_name = 2131231065;
    }
}
