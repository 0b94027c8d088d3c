package com.ixnotia.app.home.model;

import java.io.Serializable;

/**
 * One riding price scheme as the server sends it: minutes per unit (ridingIntervel) and the price
 * of a unit in yuan, its name, explanation, picture and page, its type (1 wayward, 2 serious) and
 * whether it is recommended (recommendFlag 1). selected is kept on the phone only: the scheme
 * chosen in the list. Serializable: it travels in a Bundle under "schemeInfo".
 */
public class SchemeInfoModel implements Serializable {
    private int id;
    private int ridingIntervel;
    private double ridingPrice;
    private String schemeName;
    private String schemeDesc;
    private String schemePic;
    private String schemeH5Url;
    private int schemeType;
    private int recommendFlag;
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getRidingIntervel() {
        return ridingIntervel;
    }

    public double getRidingPrice() {
        return ridingPrice;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getSchemeDesc() {
        return schemeDesc;
    }

    public String getSchemePic() {
        return schemePic;
    }

    public String getSchemeH5Url() {
        return schemeH5Url;
    }

    public int getSchemeType() {
        return schemeType;
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
