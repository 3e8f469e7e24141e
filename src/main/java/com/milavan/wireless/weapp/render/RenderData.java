package com.milavan.wireless.weapp.render;

import com.milavan.wireless.bean.BoxMessageDTO;

import java.util.Map;

/**
 * One message card to render: the message it shows (and its id), the card's template and the
 * data the template is filled with.
 */
public class RenderData {
    private BoxMessageDTO boxMessageDTO;
    private Long id;
    private String template;
    private Map<String, Object> initData;

    public BoxMessageDTO getBoxMessageDTO() {
        return boxMessageDTO;
    }

    public void setBoxMessageDTO(BoxMessageDTO boxMessageDTO) {
        this.boxMessageDTO = boxMessageDTO;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public Map<String, Object> getInitData() {
        return initData;
    }

    public void setInitData(Map<String, Object> initData) {
        this.initData = initData;
    }
}
