package com.miletra.liveline.utils;

import java.util.List;

/**
 * The ads-config answer: status 1 with result[0] Facebook, result[1] AdMob, result[2] StartApp.
 */
public class AdsResponseDTO {
    private int status;
    private List<ResultDTO> result;

    public int getStatus() {
        return status;
    }

    public List<ResultDTO> getResult() {
        return result;
    }
}
