package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Descrption: GG share board model
 */
public class GGShareBoardModel extends HybridBaseModel implements Serializable {

    public String title;
    public String message;
    /**
     * shareData may be null or empty, and each ShareItem carries its own parameters.
     */
    public ArrayList<ShareItem> shareData;
}
