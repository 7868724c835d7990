/*
 * Stores a banner's four strings from the constructor. Only the link and the image have getters;
 * name and isActive are kept but not read here.
 */
package com.miletra.liveline.model;

/**
 * One slide of the bannerHalf.php answer.
 */
public class Model_Banner_Half {
    private String name, img, applink, isActive;

    public Model_Banner_Half(String name, String img, String applink, String isActive) {
        this.name = name;
        this.img = img;
        this.applink = applink;
        this.isActive = isActive;
    }

    public String getAppLink() {
        return applink;
    }

    public String getBannerImg() {
        return img;
    }
}
