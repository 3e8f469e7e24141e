package com.milavan.commonlibrary.net.dto;

/**
 * The send price reply under this library's name; the fields are those of the share library's
 * GetSentPriceDTO.
 */
public class GetSentPriceDTO extends com.milavan.commonsharelibrary.net.domain.GetSentPriceDTO {
}
