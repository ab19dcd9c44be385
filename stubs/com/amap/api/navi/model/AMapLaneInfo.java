package com.amap.api.navi.model;

/**
 * Stand-in for the AMap navigation SDK's lane information. Only the type is used (in listener signatures
 * whose implementations ignore it), so it holds nothing.
 */
public class AMapLaneInfo {
}
