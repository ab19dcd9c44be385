package com.amap.api.navi.enums;

/**
 * Stand-in for the AMap navigation SDK's network protocol choice (see AMapNavi.setNetWorkingProtocol).
 */
public enum NetWorkingProtocol {
    HTTP
}
