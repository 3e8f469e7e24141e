package com.milavan.wireless.relation.dto;

import java.util.List;

/**
 * The phone manager page: the user's own number, the other added numbers, the numbers from
 * Taobao/Alipay, and whether the list is expanded ("true"/"false").
 */
public class BindPhoneDTO {
    public BindPhoneItemDTO self_binding;
    public List<BindPhoneItemDTO> other_binding;
    public List<BindPhoneItemDTO> tb_alipay_binding;
    public List<MainPhoneBindOther> self_binding_other;
    public String expand;
}
