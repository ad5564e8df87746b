package com.qualenex.directbank.bean;

import java.util.List;

/** The answer of NationOrRegionQry.do: the regions under the region asked for. */
public class CityBean {

    private List<NationOrRegionListBean> NationOrRegionList;

    public List<NationOrRegionListBean> getNationOrRegionList() {
        return NationOrRegionList;
    }

    /** One region; a spinner shows its name. */
    public static class NationOrRegionListBean {
        private String RegionCode;
        private String RegionName;

        public NationOrRegionListBean(String code, String name) {
            this.RegionCode = code;
            this.RegionName = name;
        }

        public String getRegionCode() {
            return RegionCode;
        }

        @Override
        public String toString() {
            return RegionName;
        }
    }
}
