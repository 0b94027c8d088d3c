package com.ixnotia.app.home.model;

import java.util.List;

/**
 * One group of riding schemes as the server sends it: the type (schemeTypeId 1 wayward, 2
 * serious), the title of the group and its schemes (schemInfos, the server's spelling).
 */
public class RidingSchemeModel {
    private int schemeTypeId;
    private String schemeTypeDesc;
    private List<SchemeInfoModel> schemInfos;

    public int getSchemeTypeId() {
        return schemeTypeId;
    }

    public String getSchemeTypeDesc() {
        return schemeTypeDesc;
    }

    public List<SchemeInfoModel> getSchemInfos() {
        return schemInfos;
    }
}
