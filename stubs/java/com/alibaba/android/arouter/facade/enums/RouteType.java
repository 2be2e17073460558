// Stand-in for ARouter's route kinds: the route tables here only hold activities.
package com.alibaba.android.arouter.facade.enums;

public enum RouteType {
    ACTIVITY
}
