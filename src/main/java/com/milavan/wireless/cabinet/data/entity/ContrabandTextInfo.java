/*
 * Holds a contraband notice along with the span inside it that acts as a link. linkTextBeginPos
 * and linkTextLength mark the characters, so a start of 5 and a length of 4 cover positions 5 to
 * 8, and linkTextJumpUrl is the target.
 */
package com.milavan.wireless.cabinet.data.entity;

import java.io.Serializable;

public class ContrabandTextInfo implements Serializable {

    public String contrabandText;
    public int linkTextBeginPos;
    public int linkTextLength;
    public String linkTextJumpUrl;

    public ContrabandTextInfo(String contrabandText, int linkTextBeginPos, int linkTextLength, String linkTextJumpUrl) {
        this.contrabandText = contrabandText;
        this.linkTextBeginPos = linkTextBeginPos;
        this.linkTextLength = linkTextLength;
        this.linkTextJumpUrl = linkTextJumpUrl;
    }
}
