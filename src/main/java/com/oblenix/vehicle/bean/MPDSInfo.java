/*
 * Groups four public lists of related record types; the lists start null and have no accessors.
 */
package com.oblenix.vehicle.bean;

import java.util.List;

public class MPDSInfo {

    public List<TMPDSenYuanInfo> Dplist;
    public List<TMPDSkqList> Kqlist;
    public List<TMPDSOtherInfo> Other2;
    public List<TMPDSurgentInfo> Urgentlist;
}
