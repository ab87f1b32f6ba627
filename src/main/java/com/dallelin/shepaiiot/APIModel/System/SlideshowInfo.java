/*
 * Reply listing image entries, each holding just an address string; both classes have getters
 * only, so code only reads them.
 */
package com.dallelin.shepaiiot.APIModel.System;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;

import java.util.List;

public class SlideshowInfo extends BaseResult {
    private List<ImageUrl> list;

    public List<ImageUrl> getList() {
        return list;
    }

    public static class ImageUrl {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
