package com.amap.api.navi.model;

/**
 * Stand-in for the AMap navigation SDK's older guidance information. Only the type is used (in listener signatures
 * whose implementations ignore it), so it holds nothing.
 */
public class AMapNaviInfo {
}
