package com.amap.api.navi.model;

/**
 * Stand-in for the AMap navigation SDK's service-area information. Only the type is used (in listener signatures
 * whose implementations ignore it), so it holds nothing.
 */
public class AMapServiceAreaInfo {
}
