package com.milavan.wireless.cubex.entity;

import java.util.List;

/**
 * What a CubeX JS onChange binding wants: the JS event to call and the event fields to pass.
 */
public class OnChangeEntity {
    public String eventName;
    public List<String> needAttribute;
}
