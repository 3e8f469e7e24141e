package com.taobao.milavan.logistic.response.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * How the last leg may be delivered: the choices offered (one of them selected once the user chose), whether he chose, and the instructions shown.
 */
public class OptionLastSendTypeService implements IMTOPDataObject {
    public boolean alreadySelected;
    public String instructionsText;
    public List<DisplayTagDTO> displayTags;
}
