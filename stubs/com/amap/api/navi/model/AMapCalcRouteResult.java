package com.amap.api.navi.model;

/**
 * Stand-in for the AMap navigation SDK's route-calculation result, handed to
 * onCalculateRouteSuccess/onCalculateRouteFailure. The callers read nothing from it (the route
 * itself is read through AMapNavi.getNaviPath()), so it holds nothing.
 */
public class AMapCalcRouteResult {
}
