package com.autonavi.tbt;

/**
 * Stand-in for the AMap navigation SDK's (turn-by-turn engine) traffic-facility information. Only the type is used (in listener signatures
 * whose implementations ignore it), so it holds nothing.
 */
public class TrafficFacilityInfo {
}
