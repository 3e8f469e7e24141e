package com.velrinix.wrieless.advertisenment.api.request.model;

import java.util.List;

/**
 * A station ad sync: its option lists the booths; the whole request travels as the condition
 * JSON of the gateway request.
 */
public class StationRequest {
    public Option option;

    public static class Option {
        public List<StationBooth> boothList;
    }
}
