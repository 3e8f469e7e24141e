/*
 * Holds the ordered list of ShareItem entries for a share board.
 */
package com.milavan.wireless.weex.model;

import java.util.ArrayList;

public class GGShareBoardModel {
    public ArrayList<ShareItem> shareData;
}
