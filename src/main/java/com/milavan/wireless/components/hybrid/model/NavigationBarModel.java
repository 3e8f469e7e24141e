/*
 * Navigation bar button settings: image URL, button text, image position and a show flag.
 */
package com.milavan.wireless.components.hybrid.model;

public class NavigationBarModel extends HybridBaseModel {

    public String imageURL;
    public String buttonText;
    public String imagePosition;
    public boolean showButton;
}
