/*
 * Groups one category's display name with its AppItem list, both filled by
 * SubscribePresenter.parseAppLists from the column response.
 */
package app.subscribe;

import java.util.List;

/**
 * 单个应用分类
 */
public class AppCategory {
    private String name;

    private List<AppItem> items;

    public List<AppItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setItems(List<AppItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

}
