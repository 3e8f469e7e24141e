package com.milavan.wireless.ads.view.guide_ads.data;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

import java.util.List;

/**
 * A guide-ads page as its script renders it: the cells of its header, content, footer and pinned
 * area. With a module id and item index it names one content cell to refresh; without a module id
 * the whole page is refreshed.
 */
public class GuideAdsRefreshData {

    private String moduleId;
    private Integer itemIndex;
    private ViewModel viewModel;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public Integer getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(Integer itemIndex) {
        this.itemIndex = itemIndex;
    }

    public ViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static class ViewModel {
        private Section header;
        private Section content;
        private Section footer;
        private Section pinning;

        public Section getHeader() {
            return header;
        }

        public void setHeader(Section header) {
            this.header = header;
        }

        public Section getContent() {
            return content;
        }

        public void setContent(Section content) {
            this.content = content;
        }

        public Section getFooter() {
            return footer;
        }

        public void setFooter(Section footer) {
            this.footer = footer;
        }

        public Section getPinning() {
            return pinning;
        }

        public void setPinning(Section pinning) {
            this.pinning = pinning;
        }
    }

    public static class Section {
        private List<DynamicCellInfo> elements;

        public List<DynamicCellInfo> getElements() {
            return elements;
        }

        public void setElements(List<DynamicCellInfo> elements) {
            this.elements = elements;
        }
    }
}
