package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Descrption: GG share board model
 */
public class GGShareBoardModel extends HybridBaseModel implements Serializable {

    public String title;
    public String message;

    // The note shared to Xiaohongshu: its text and the url of its one image.
    public String content;
    public String image;
    /**
     * shareData may be null or empty, and each ShareItem carries its own parameters.
     */
    public ArrayList<ShareHybridItem> shareData;
    /** The share board's own picture and the shared picture, as Base64 text. */
    public String shareBoardBase64;
    public String imageBase64;
    /** The address card shared with the items. */
    public ShareAddressItem extra;
}
